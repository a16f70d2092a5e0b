/*
 * Callbacks for the start and end of a load, with a success flag and bitmap.
 */
package com.selravo.coder.lazy.loader.lib;

import android.graphics.Bitmap;

public  interface ILazyLoaderListner {
	public void onLaziLoadingStarts();
	public void onLaziLoadingComplete(boolean success,Bitmap mapOriginalBmp);
}

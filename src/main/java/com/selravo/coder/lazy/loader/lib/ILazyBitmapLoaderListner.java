/*
 * Callbacks LazyBitmapManager fires when a download starts and with the downloaded and scaled
 * bitmaps.
 */
package com.selravo.coder.lazy.loader.lib;

import android.graphics.Bitmap;

public  interface ILazyBitmapLoaderListner {
	public void onLaziLoadingStarts();
	public void onLaziLoadingComplete(Bitmap mapOriginalBmp,Bitmap mapScaledBmp);
}

/*
 * Pairs an image URL with the ImageView meant to display it.
 */
package com.selravo.coder.lazy.loader.lib;

import android.widget.ImageView;

public class PhotoToLoad {
	public String url;
	public ImageView imageView;

	public PhotoToLoad(final String url, final ImageView view) {
		this.url = url;
		imageView = view;
	}
}

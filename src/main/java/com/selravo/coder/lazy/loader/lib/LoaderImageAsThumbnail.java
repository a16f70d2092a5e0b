package com.selravo.coder.lazy.loader.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Loads an image off the main thread with LazyBitmapManager and shows it in its view, unless the
 * view has since been handed another address (a recycled list row).
 */
public class LoaderImageAsThumbnail {
	private Context context;

	public LoaderImageAsThumbnail(Context context) {
		this.context = context;
	}

	public void startLazyLoading(String url, ImageView view) {
		final PhotoToLoad photoToLoad = new PhotoToLoad(url, view);
		// The tag records the address the view wants now; a later call for the same view
		// overwrites it.
		view.setTag(url);
		new LazyBitmapManager(context, 100, false, false, new ILazyBitmapLoaderListner() {
			@Override
			public void onLaziLoadingStarts() {
			}

			@Override
			public void onLaziLoadingComplete(Bitmap mapOriginalBmp, Bitmap mapScaledBmp) {
				// Drops the bitmap if the view was given another address meanwhile, so a slow
				// earlier load cannot replace a newer icon.
				if (photoToLoad.url.equals(photoToLoad.imageView.getTag()))
					photoToLoad.imageView.setImageBitmap(mapScaledBmp);
			}
		}).execute(url);
	}
}

/*
 * Downloads one image from the URL passed to execute on a background thread, then on the UI thread
 * gives the listener both the original and a copy scaled against the screen size. The constructor
 * turns a percentage into a target width and height from the display metrics. The two flags choose
 * whether both targets are used, or only one with the other derived from the image's aspect ratio.
 * onPreExecute always calls onLaziLoadingStarts, so the listener must not be null, but
 * onLaziLoadingComplete runs only when a bitmap was decoded.
 */
package com.selravo.coder.lazy.loader.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LazyBitmapManager extends AsyncTask<String, String, Bitmap> {

	private float accpactedWidh = -1;
	private float accpactedHeight = -1;
	
	private boolean scaleAccordingWidth = false;
	private boolean scaleAccordingHeight = false;
	
	private ILazyBitmapLoaderListner listner;

	public LazyBitmapManager(Context appContext,
			float percentageOfBitmaptoSend, boolean isWidthRequired,
			boolean isHeighRequired, ILazyBitmapLoaderListner listner) {

		this.listner = listner;
		DisplayMetrics metricsB = appContext.getResources()
				.getDisplayMetrics();

		this.scaleAccordingHeight = isHeighRequired;
		this.scaleAccordingWidth = isWidthRequired;
		
		// For example, a 1080 by 1920 screen with 50 percent gives targets of 540 by 960.
		this.accpactedWidh = extractPercent(metricsB.widthPixels,
				percentageOfBitmaptoSend);
		this.accpactedHeight = extractPercent(metricsB.heightPixels,
				percentageOfBitmaptoSend);
         
		Log.e("Width:", ""+metricsB.widthPixels);
	}

	// Returns the given percentage of a total
	private float extractPercent(float toatl, float percent) {
		float iPercent = -1;
		iPercent = (toatl * percent) / 100;
		return iPercent;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		listner.onLaziLoadingStarts();
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		Bitmap bmp = null;
		try {

			URL ulrn = new URL(params[0]);
			HttpURLConnection con = (HttpURLConnection) ulrn.openConnection();
			InputStream is = con.getInputStream();
			bmp = BitmapFactory.decodeStream(is);
			is.close();
			con.disconnect();

		} catch (Exception e) {

			e.printStackTrace();
		}

		return bmp;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);

		// A null result, from a failed connection or undecodable data, ends the task without a
		// completion callback.
		if (result != null) {

			listner.onLaziLoadingComplete(result, getScaledBitmap(result));

		}

	}

	/**
	 * @param original
	 * @return Scaled Bitmap
	 */
	private Bitmap getScaledBitmap(Bitmap original) {

		Bitmap resizedBitmap = null;
		try {
			if (scaleAccordingHeight && scaleAccordingWidth) {
				resizedBitmap = Bitmap.createScaledBitmap(original,
						(int)accpactedWidh, (int)accpactedHeight, false);
			} else if (scaleAccordingHeight) {
				// Height only: the factor keeps the aspect ratio, so a 400 by 800 image with a 960
				// target gives factor 0.833 and width 480.
				float calHeight = (original.getHeight() / this.accpactedHeight);
				this.accpactedWidh = (int) (original.getWidth() / calHeight);
				resizedBitmap = Bitmap
						.createScaledBitmap(original, (int)accpactedWidh, (int)accpactedHeight, false);
			} else if (scaleAccordingWidth) {

				// Width only works the same way: a 1000 by 500 image with a 540 target gives
				// factor 1.85 and height 270.
				float calWidth = (original.getWidth() / this.accpactedWidh);
				this.accpactedHeight = (int) (original.getHeight() / calWidth);
				resizedBitmap = Bitmap.createScaledBitmap(original, (int)accpactedWidh,
						(int)accpactedHeight, false);
			} else {
				// With neither flag set, both listener arguments are the same bitmap.
				resizedBitmap = original;

			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Sorry", "Unable to scale");
			resizedBitmap = original;
		}
		return resizedBitmap;
	}

}

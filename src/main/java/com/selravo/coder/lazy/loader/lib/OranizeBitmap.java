/*
 * Places a bitmap on a new white ARGB canvas sized from the screen, in one of three modes chosen
 * at construction and dispatched by getBitmap. Full-screen draws the bitmap unscaled at the top
 * left of a screen-sized canvas. Full-width and full-height either center a smaller bitmap along
 * that axis or scale a larger one to the screen's size on that axis, keeping its aspect ratio. The
 * screen size is read once, in the constructor.
 */
package com.selravo.coder.lazy.loader.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;

public class OranizeBitmap {
	public static final int FULL_SCREEN_BITMAP = 0;
	public static final int FULL_WIDTH_BITMAP = 1;
	public static final int FULL_HEIGHT_BITMAP = 2;

	public OranizeBitmap(Context baseContext, int fullWidthBitmap) {

		this.state = fullWidthBitmap;

		DisplayMetrics displayMetrics = baseContext.getResources()
				.getDisplayMetrics();
		this.width = displayMetrics.widthPixels;
		this.height = displayMetrics.heightPixels;

	}

	private int state = 0;

	public Bitmap getBitmap(Bitmap bmp) {
		// A state that matches none of the three constants returns the bitmap unchanged.
		switch (this.state) {

		case FULL_SCREEN_BITMAP:
			bmp = getFullScreenBitmap(bmp);
			break;
		case FULL_WIDTH_BITMAP:
			bmp = getFullWidthBitmap(bmp);
			break;
		case FULL_HEIGHT_BITMAP:
			bmp = getFullHeightBitmap(bmp);
			break;

		}
		return bmp;
	}

	private int width;
	private int height;

	// Below code returns full screen bitmap
	private Bitmap getFullScreenBitmap(Bitmap bmp) {

		// FullScreen bitmap will be of screen height and width
		Bitmap resizedBitmap = null;

		resizedBitmap = Bitmap.createBitmap(this.width, this.height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(resizedBitmap);
		// The white fill shows around a smaller bitmap; a larger one is cut off at the right and
		// bottom edges.
		canvas.drawARGB(255, 255, 255, 255);
		canvas.drawBitmap(bmp, 0, 0, null);
		return resizedBitmap;
	}

	// Below code returns bitmap that will have full screen width and required
	// hight
	private Bitmap getFullWidthBitmap(final Bitmap bmp1) {

		Bitmap resizedBitmap = null;
		Bitmap bmp = bmp1;

		int pozX = 0;
		// A narrower image sits centered on a canvas that is screen width by image height; for
		// example, 300 wide on a 720 screen gives an offset of 210.
		if (bmp.getWidth() < this.width) {

			int widthDiff = this.width - bmp.getWidth();
			pozX = widthDiff / 2;
			resizedBitmap = Bitmap.createBitmap(this.width, bmp.getHeight(),
					Bitmap.Config.ARGB_8888);

		} else {
			// A wider image is scaled to the screen width; for example, 1440 by 800 on a 720
			// screen gives a ratio of 2 and a height of 400.
			final float ratio = ((float) bmp.getWidth()) / this.width;
			final float sHeightf = bmp.getHeight() / ratio;
			final int scaledHeight = (int) sHeightf;

			bmp = Bitmap.createScaledBitmap(bmp, this.width, scaledHeight,
					false);
			resizedBitmap = Bitmap.createBitmap(this.width, scaledHeight,
					Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(resizedBitmap);
		canvas.drawARGB(255, 255, 255, 255);
		canvas.drawBitmap(bmp, pozX, 0, null);

		return resizedBitmap;
	}

	private Bitmap getFullHeightBitmap(final Bitmap bmpO) {
		Bitmap resizedBitmap = null;
		Bitmap bmp = bmpO;

		int pozY = 0;
		// A shorter image is centered vertically; for example, 1000 tall on a 1280 screen gives an
		// offset of 140.
		if (bmp.getHeight() < this.height) {

			final int heightDiff = this.height - bmp.getHeight();
			pozY = heightDiff / 2;
			resizedBitmap = Bitmap.createBitmap(bmp.getWidth(), this.height,
					Bitmap.Config.ARGB_8888);

		} else {

			// A taller image is scaled to the screen height, and the width shrinks by the same
			// ratio.
			final float ratio = ((float) bmp.getHeight()) / this.height;
			final float sWidthf = bmp.getWidth() / ratio;
			final int sWidth = (int) sWidthf;

			bmp = Bitmap.createScaledBitmap(bmp, sWidth, this.height, false);
			resizedBitmap = Bitmap.createBitmap(sWidth, this.height,
					Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(resizedBitmap);
		canvas.drawARGB(255, 255, 255, 255);
		canvas.drawBitmap(bmp, 0, pozY, null);

		return resizedBitmap;
	}
}

/*
 * Runs on every global layout of ClipView and allocates a new mask bitmap only when the view has a
 * non-zero size that differs from the current mask.
 */
package com.obnolia.ibeacon.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.ViewTreeObserver;

/**
 * Builds ClipView's mask once the view has its size: the view dimmed, with a clear square of side
 * width - 2 * clipSize dp in the centre (the crop area of ClipImageView).
 */
final class ClipLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ClipView clipView;

	ClipLayoutListener(ClipView clipView) {
		this.clipView = clipView;
	}

	@Override
	public void onGlobalLayout() {
		int width = clipView.getWidth();
		int height = clipView.getHeight();
		// Skipping same-size layouts avoids reallocating on each layout pass, and a zero size
		// would make createBitmap throw.
		if (width == 0 || height == 0 || clipView.bitmap != null && clipView.bitmap.getWidth() == width
				&& clipView.bitmap.getHeight() == height) {
			return;
		}
		clipView.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		clipView.canvas = new Canvas(clipView.bitmap);
		clipView.canvas.drawColor(0xAA000000);
		// For example, width 1080 px, clipSize 20 dp and density 3 give side = 1080 - 120 = 960,
		// leaving a 60 px dimmed margin on each side.
		int side = width - 2 * ClipView.dpToPx(clipView.context, ClipView.clipSize);
		Paint clear = new Paint();
		clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		clipView.canvas.drawRect((width - side) / 2f, (height - side) / 2f, (width + side) / 2f, (height + side) / 2f, clear);
		clipView.invalidate();
	}
}

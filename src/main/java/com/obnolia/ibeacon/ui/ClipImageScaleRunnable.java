/*
 * Animates a ClipImageView toward a target scale by multiplying its suppMatrix by 1.07 or 0.93
 * around a pivot. It reposts itself every 16 ms until the target is reached or passed, then
 * applies one exact correction.
 */
package com.obnolia.ibeacon.ui;

final class ClipImageScaleRunnable implements Runnable {
	final ClipImageView clipImageView;
	private final float pivotX;
	private final float pivotY;
	private final float scaleFactor;
	private final float targetScale;

	public ClipImageScaleRunnable(ClipImageView clipimageview,
			float currentScale, float scale, float pivotx, float pivoty) {
		this.clipImageView = clipimageview;
		targetScale = scale;
		pivotX = pivotx;
		pivotY = pivoty;
		// Equal scales pick 0.93, so the first run shrinks slightly and then snaps straight back.
		if (currentScale < targetScale) {
			scaleFactor = 1.07F;
		} else {
			scaleFactor = 0.93F;
		}
	}

	public final void run() {
		clipImageView.suppMatrix.postScale(scaleFactor, scaleFactor, pivotX,
				pivotY);
		ClipImageView.checkMatrixBounds(clipImageView);
		float currentScale = clipImageView.getScale();
		// once the target has been reached or passed, snap to the exact target scale
		if ((!(scaleFactor > 1.0F) || !(currentScale < targetScale))
				&& (!(scaleFactor < 1.0F) || !(targetScale < currentScale))) {
			// Example: target 2.0 overshot to 2.1 gives delta 2.0/2.1, about 0.952, which brings
			// the scale back to exactly 2.0.
			float deltaScale = targetScale / currentScale;
			clipImageView.suppMatrix.postScale(deltaScale, deltaScale, pivotX,
					pivotY);
			ClipImageView.checkMatrixBounds(clipImageView);
		} else {
			clipImageView.postDelayed(this, 16);
		}
	}
}

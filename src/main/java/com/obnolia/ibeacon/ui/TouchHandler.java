/*
 * handleEvent feeds each event to both detectors and always consumes it. Pinch scaling, panning
 * and the double-tap zoom all act on ClipImageView's suppMatrix.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Touch handling of ClipImageView: pinch zooms suppMatrix between minScale and maxScale, a drag
 * pans it, a double tap zooms to midScale, then maxScale, then back to minScale. Each change is
 * kept over the crop square by ClipImageView.checkMatrixBounds.
 */
final class TouchHandler {
	private final ClipImageView view;
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;

	TouchHandler(final ClipImageView view, Context context) {
		this.view = view;
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = view.getScale();
				float factor = detector.getScaleFactor();
				// The factor is clamped so the result lands exactly on the limit. For example,
				// scale 2, factor 1.5 and maxScale 2.5 give factor 1.25 and a scale of 2.5.
				if (scale * factor < view.minScale) {
					factor = view.minScale / scale;
				} else if (scale * factor > view.maxScale) {
					factor = view.maxScale / scale;
				}
				// Scaling about the focus point keeps the spot between the fingers still.
				view.suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				ClipImageView.checkMatrixBounds(view);
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// There is no panning while a pinch runs. The distances are old position minus new
				// position, which is why they are negated.
				if (!scaleDetector.isInProgress()) {
					view.suppMatrix.postTranslate(-distanceX, -distanceY);
					ClipImageView.checkMatrixBounds(view);
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float scale = view.getScale();
				// With midScale 1.75 and maxScale 3, scale 1 goes to 1.75, 1.75 goes to 3, and 3
				// returns to minScale. ClipImageScaleRunnable animates the change around the tap
				// point.
				float target = scale < view.midScale ? view.midScale : scale < view.maxScale ? view.maxScale : view.minScale;
				view.post(new ClipImageScaleRunnable(view, scale, target, e.getX(), e.getY()));
				return true;
			}
		});
	}

	boolean handleEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}
}

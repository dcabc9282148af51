// Stands in for the gesture image view's vector helper com.polites.android.y (VectorF): the vector
// between the first two pointers of a touch event.
package com.polites.android;

import android.view.MotionEvent;

public class y {
	private float x, y;

	/** Sets the vector from pointer 0 to pointer 1 of the event. */
	public void a(MotionEvent event) {
		x = event.getX(1) - event.getX(0);
		y = event.getY(1) - event.getY(0);
	}

	/** The vector's length. */
	public float b() {
		return (float) Math.hypot(x, y);
	}
}

/*
 * Maps progress t to 1 + (t - 1)^5. For example, t = 0.5 gives 1 - 0.03125 = 0.96875, so the
 * motion starts fast and eases out.
 */
package com.obnolia.ibeacon.activities;

import android.view.animation.Interpolator;

class EaseOutQuintInterpolator implements Interpolator {
	@Override
	public float getInterpolation(float input) {
		return 1.0f + ((input -= 1.0f) * input * input * input * input);
	}
}

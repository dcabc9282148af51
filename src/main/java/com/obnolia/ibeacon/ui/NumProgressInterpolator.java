package com.obnolia.ibeacon.ui;

import android.view.animation.Interpolator;

final class NumProgressInterpolator implements Interpolator {
    final NumProgressBar owner;

    NumProgressInterpolator(NumProgressBar owner) {
        this.owner = owner;
    }

    /**
     * Both pieces equal 1 at one third. The parabola then falls back to 0 at input 1.
     */
    @Override
    public final float getInterpolation(float input) {
        // steep rise over the first third, then a parabola for the rest
        return input <= 0.33333334F ? (float)Math.pow(3.0F * input, 4.0) : input * input - 17.0F * input / 6.0F + 1.8333334F;
    }
}

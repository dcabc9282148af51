/*
 * Each run starts a 500 ms sideways shake on every child the grid has attached, notifies the
 * listener if one is set, and then asks the grid to schedule the next run.
 */
package com.obnolia.ibeacon.ui;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The grid's guide: shakes the visible items sideways, tells the listener the guide has shown,
 * and runs again after 2 s while shakeEnabled.
 */
final class RepeatRunnable implements Runnable {
	final HeaderGridView grid;

	RepeatRunnable(HeaderGridView grid) {
		this.grid = grid;
	}

	@Override
	public void run() {
		for (int i = 0; i < grid.getChildCount(); i++) {
			ObjectAnimator shake = ObjectAnimator.ofFloat(grid.getChildAt(i), View.TRANSLATION_X, 0, -12, 12, -8, 8, 0);
			shake.setDuration(500);
			shake.start();
		}
		if (grid.animationListener != null) {
			grid.animationListener.onGridGuideShown();
		}
		grid.scheduleRepeat();
	}
}

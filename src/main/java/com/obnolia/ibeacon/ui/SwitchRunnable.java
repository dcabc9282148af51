package com.obnolia.ibeacon.ui;

import android.view.View;
import com.nineoldandroids.view.ViewHelper;

final class SwitchRunnable implements Runnable {
	final TestSwitchViewCommon view;
	final int direction;

	SwitchRunnable(TestSwitchViewCommon testSwitchViewCommon, int dir) {
		this.view = testSwitchViewCommon;
		this.direction = dir;
	}

	/**
	 * Directions 0 and 1 rotate the children by one slot and lay them out again. Any other value
	 * sets translation X, translation Y and rotation to 0 on every child.
	 */
	public void run() {
		if (direction == 0 || direction == 1) {
			View firstChildView;
			// rotate a child between the first and the fifth slot
            if (direction == 0) {
                    // Needs at least five children. pageCount follows the rotation, so it can go
                    // negative.
                    firstChildView = view.getChildAt(4);
                    view.removeView(firstChildView);
                    view.addView(firstChildView, 0);
                    view.pageCount++;
            } else {
                    firstChildView = view.getChildAt(0);
                    view.removeView(firstChildView);
                    view.addView(firstChildView, 4);
                    view.pageCount--;
            }
            if (view.helper != null) {
                    SwitchListener2 listener = view.helper;
                    int position = view.pageCount;
                    int switchDirection = view.switchDirection;
            }
            TestSwitchViewCommon.access$2600(view);
            // Set before arrangeChildren so that call sees a layout as pending.
            view.layoutPending = true;
            view.arrangeChildren();
		} else {
			for (int i = 0; i < view.getChildCount(); i++) {
                View localView = view.getChildAt(i);
                ViewHelper.setTranslationX(localView, 0.0F);
                ViewHelper.setTranslationY(localView, 0.0F);
                ViewHelper.setRotation(localView, 0.0F);
			}
		}
	}
}

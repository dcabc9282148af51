/*
 * When callback a() fires, logs it and sets the header view back to full opacity, undoing fades
 * such as SceneMenuSlideListener's.
 */
package com.obnolia.ibeacon.activities;

import android.util.Log;

final class SceneMenuClosedListener implements com.jeremyfeinstein.slidingmenu.lib.h {
		final SceneActivityNew activity;

		SceneMenuClosedListener(SceneActivityNew activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void a() {
			Log.i(activity.TAG, "onClosed:");
			activity.headerView.setAlpha(1.0f);
		}

	}

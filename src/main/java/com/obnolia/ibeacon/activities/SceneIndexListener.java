/*
 * Copies each index reported by onIndexChanged into the activity's hsvState field and does nothing
 * else.
 */
package com.obnolia.ibeacon.activities;

import com.obnolia.ibeacon.ui.OnIndexChangedListener;

final class SceneIndexListener implements OnIndexChangedListener {

		final SceneActivityNew activity;

		SceneIndexListener(SceneActivityNew activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onIndexChanged(int index) {
			activity.hsvState = index;
		}
	}

/*
 * Stores the tapped grid index in the activity's shared selectedIndex, logs it, and then calls
 * gotoNext.
 */
package com.obnolia.ibeacon.activities;

import android.util.Log;

import com.obnolia.ibeacon.adapter.OnItemClickCallback;

final class GridItemClickListener implements OnItemClickCallback {
		final SceneActivityNew activity;

		GridItemClickListener(SceneActivityNew activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onItemClick(int index) {
			// gotoNext receives only null, so any use of the tapped index must come from this
			// field, which has to be set first.
			activity.selectedIndex = index;
			Log.i(activity.TAG, "setGridItemClickListener pos:"
					+ activity.selectedIndex);
			activity.gotoNext(null);
		}

	}

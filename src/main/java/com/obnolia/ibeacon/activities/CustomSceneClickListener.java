/*
 * Sends any click on to the activity's gotoCustomScene, passing null rather than the clicked view.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class CustomSceneClickListener implements View.OnClickListener {
		final SceneActivityNew activity;
		CustomSceneClickListener(SceneActivityNew activity){
			super();
			this.activity = activity;
		}
		@Override
		public void onClick(final View v) {
			activity.gotoCustomScene(null);
		}

	}

/*
 * Closes the scene screen on click by calling CustomSceneActivity.finishCurrentActivity with null.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class CloseClickListener2 implements View.OnClickListener {
	final CustomSceneActivity activity;

	CloseClickListener2(final CustomSceneActivity item) {
		super();
		this.activity = item;
	}

	@Override
	public final void onClick(final View v) {
		this.activity.finishCurrentActivity(null);
	}
}

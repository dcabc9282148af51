/*
 * Close button handler that finishes the second name-card editor through finishCurrentActivity,
 * passing null.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class NameCard02CloseListener implements View.OnClickListener {
	final NameCardActivity02 activity;

	NameCard02CloseListener(NameCardActivity02 activity) {
		this.activity= activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finishCurrentActivity(null);
	}
}

/*
 * Close button handler that finishes the fourth name-card editor through finishCurrentActivity,
 * passing null.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class NameCard04CloseListener implements View.OnClickListener {
	final NameCardActivity04 activity;

	NameCard04CloseListener(NameCardActivity04 activity) {
		this.activity= activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finishCurrentActivity(null);
	}
}

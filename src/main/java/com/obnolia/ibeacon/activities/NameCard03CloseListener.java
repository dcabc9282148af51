/*
 * Close button handler that finishes the third name-card editor through finishCurrentActivity,
 * passing null.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class NameCard03CloseListener implements View.OnClickListener {
	final NameCardActivity03 activity;

	NameCard03CloseListener(NameCardActivity03 activity) {
		this.activity= activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finishCurrentActivity(null);
	}
}

/*
 * Close button handler that finishes the first name-card editor through finishCurrentActivity,
 * passing null.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class NameCard01CloseListener implements View.OnClickListener {
	final NameCardActivity01 activity;

	NameCard01CloseListener(NameCardActivity01 activity) {
		this.activity= activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finishCurrentActivity(null);
	}
}

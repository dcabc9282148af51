/*
 * Save button of the third name-card editor: editing closes when dataSaved is true, else only if
 * isAllDataSet passes.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class NameCard03SaveListener implements View.OnClickListener {
	final NameCardActivity03 activity;

	NameCard03SaveListener(NameCardActivity03 activity) {
		this.activity= activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.dataSaved || activity.isAllDataSet()) {
			activity.onEditClosed();
		}
	}
}

/*
 * Save button of the first name-card editor: editing closes when dataSaved is true, else only if
 * isAllDataSet passes.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class NameCard01SaveListener implements View.OnClickListener {
	final NameCardActivity01 activity;

	NameCard01SaveListener(NameCardActivity01 activity) {
		this.activity= activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.dataSaved || activity.isAllDataSet()) {
			activity.onEditClosed();
		}
	}
}

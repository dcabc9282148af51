/*
 * Save button of the fourth name-card editor: editing closes when dataSaved is true, else only if
 * isAllDataSet passes.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class NameCard04SaveListener implements View.OnClickListener {
	final NameCardActivity04 activity;

	NameCard04SaveListener(NameCardActivity04 activity) {
		this.activity= activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.dataSaved || activity.isAllDataSet()) {
			activity.onEditClosed();
		}
	}
}

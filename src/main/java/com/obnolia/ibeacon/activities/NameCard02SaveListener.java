/*
 * Save button of the second name-card editor: editing closes when dataSaved is true, else only if
 * isAllDataSet passes.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class NameCard02SaveListener implements View.OnClickListener {
	final NameCardActivity02 activity;

	NameCard02SaveListener(NameCardActivity02 activity) {
		this.activity= activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.dataSaved || activity.isAllDataSet()) {
			activity.onEditClosed();
		}
	}
}

/*
 * Handles the save button of the AttentionTemplate02 screen: each click is logged, and editing
 * closes only when dataSaved is true or isAllDataSet passes.
 */
package com.obnolia.ibeacon.activities;

import android.util.Log;
import android.view.View;

final class AttentionTemplate02SaveListener implements View.OnClickListener {
	final AttentionTemplate02 activity;

	AttentionTemplate02SaveListener(AttentionTemplate02 activity) {
		this.activity= activity;
	}

	@Override
	public final void onClick(View v) {
		Log.i(activity.tag3, "save");
		if (activity.dataSaved || activity.isAllDataSet()) {
			activity.onEditClosed();
		}
	}
}

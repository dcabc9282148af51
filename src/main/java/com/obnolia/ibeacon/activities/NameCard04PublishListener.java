/*
 * Publish button of the fourth name-card editor: once isAllDataSet passes or dataSaved is true, an
 * unpublished card closes editing and opens PublishActivity with hasData false, while a published
 * card posts message 14 to resultHandler.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.view.View;

final class NameCard04PublishListener implements View.OnClickListener {
	final NameCardActivity04 activity;

	NameCard04PublishListener(NameCardActivity04 activity) {
		this.activity= activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.isAllDataSet() || activity.dataSaved) {
			if (!activity.published) {
				// Set before onEditClosed, so that call already sees the card as prepared.
				activity.dataPrepared = true;

				activity.onEditClosed();

				Intent i = new Intent(activity.getApplicationContext(), PublishActivity.class);
				i.putExtra("hasData", false);
				activity.startActivity(i);
			} else {
				activity.resultHandler.sendEmptyMessage(14);
			}
		}

	}
}

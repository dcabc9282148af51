/*
 * Starts publishing from the Coupons screen when all data is set or already saved; otherwise a
 * click does nothing.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.view.View;

final class PublishClickListener implements View.OnClickListener {
	final Coupons coupons;

	PublishClickListener(final Coupons coupons) {
		super();
		this.coupons = coupons;
	}

	@Override
	public final void onClick(final View v) {
		if (this.coupons.isAllDataSet() || this.coupons.dataSaved) {
			// Unpublished data is closed for editing and PublishActivity is opened with hasData
			// false; once published, message 14 goes to resultHandler instead.
			if (!this.coupons.published) {
				this.coupons.dataPrepared = true;
				this.coupons.onEditClosed();
				Intent makePlaceIntent = new Intent(
						this.coupons.getApplicationContext(),
						PublishActivity.class);
				makePlaceIntent.putExtra("hasData", false);
				this.coupons.startActivity(makePlaceIntent);
			} else {
				this.coupons.resultHandler.sendEmptyMessage(14);
			}
		}
	}
}

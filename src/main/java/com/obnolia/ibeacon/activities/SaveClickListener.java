/*
 * Closes editing on the Coupons screen through onEditClosed, but only once its data is saved or
 * every field is set.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {
	final Coupons coupons;

	SaveClickListener(final Coupons coupons) {
		super();
		this.coupons = coupons;
	}

	@Override
	public final void onClick(final View v) {
		if (this.coupons.dataSaved || this.coupons.isAllDataSet()) {
			this.coupons.onEditClosed();
		}
	}
}

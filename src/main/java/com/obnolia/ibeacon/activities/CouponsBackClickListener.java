/*
 * Leaves the Coupons screen on click by calling its finishCurrentActivity with null.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class CouponsBackClickListener implements View.OnClickListener {
	final Coupons coupons;

	CouponsBackClickListener(final Coupons coupons) {
		super();
		this.coupons = coupons;
	}

	@Override
	public final void onClick(final View v) {
		this.coupons.finishCurrentActivity(null);
	}
}

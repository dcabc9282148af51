/*
 * Closes the coupon details screen with a plain finish() and sets no result, unlike
 * SaveDetailClickListener, which returns RESULT_OK.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class FinishClickListener3 implements View.OnClickListener {
	final CouponsItemDetails details;

	FinishClickListener3(final CouponsItemDetails item) {
		super();
		this.details = item;
	}

	@Override
	public void onClick(final View v) {
		this.details.finish();
	}
}

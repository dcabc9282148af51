/*
 * Hides the date picker panel on the coupon details screen by making it invisible when the view is
 * clicked.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class HidePickerClickListener implements View.OnClickListener {
	final CouponsItemDetails details;

	HidePickerClickListener(final CouponsItemDetails item) {
		super();
		this.details = item;
	}

	@Override
	public void onClick(final View v) {
		this.details.pickerPanel.setVisibility(View.INVISIBLE);
	}
}

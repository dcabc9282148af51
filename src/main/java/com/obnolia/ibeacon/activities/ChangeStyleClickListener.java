package com.obnolia.ibeacon.activities;

import android.view.View;

final class ChangeStyleClickListener implements View.OnClickListener {
	final CouponsItemDetails details;

	ChangeStyleClickListener(final CouponsItemDetails item) {
		super();
		this.details = item;
	}

	@Override
	public final void onClick(final View v) {
		this.details.hiddenSoftInputOrClearImageViewFocus(null);
		// Cycles colorIndex through 0 to 9, so after 9 it returns to 0.
		this.details.colorIndex = this.details.colorIndex + 1;
		this.details.colorIndex = this.details.colorIndex % 10;
		this.details.refreshColorSelection();
	}
}

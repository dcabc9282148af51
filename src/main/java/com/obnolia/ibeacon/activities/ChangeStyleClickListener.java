/*
 * Steps the details screen's colorIndex to the next of its ten values on each click and redraws
 * the selection, after first dropping keyboard or image focus.
 */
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
		// Cycles colorIndex through 1 to 10, so after 10 it returns to 1.
		this.details.colorIndex = this.details.colorIndex % 10 + 1;
		this.details.refreshColorSelection();
	}
}

/*
 * Opens or closes the date picker panel for the start date. The shared panelShown flag chooses
 * which, and pickIndex 1 makes DatePickerResultListener write the start fields.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class StartDateToggleListener implements View.OnClickListener {
	final CouponsItemDetails details;

	StartDateToggleListener(final CouponsItemDetails item) {
		super();
		this.details = item;
	}

	@Override
	public void onClick(final View v) {
		if (!this.details.panelShown) {
			this.details.pickIndex = 1;
			this.details.pickerPanel.setVisibility(View.VISIBLE);

			// hasSavedDate is cleared after the saved date is shown, so it is applied only on the
			// first open by either toggle.
			if (this.details.hasSavedDate) {
				this.details.buildDateString();
				this.details.startDateView
						.setText(this.details.dateString);
				this.details.codeEdit.setText(this.details.dateString);
				this.details.hasSavedDate = false;
			} else {
				this.details.startDateView
						.setText(this.details.startDateView.getText().toString());
				this.details.codeEdit
						.setText(this.details.startDateView.getText().toString());

				// without a start date, open the wheels on the end date
				if (this.details.yearIndex == 0 && this.details.wheelCount != 0) {
					this.details.yearWheel
							.a(this.details.wheelCount - 1990);
					this.details.monthWheel
							.a(this.details.wheelStep - 1);
					this.details.dayWheel
							.a(this.details.wheelOffset);
				} else if (this.details.yearIndex != 0) {
					this.details.yearWheel
							.a(this.details.yearIndex - 1990);
					this.details.monthWheel
							.a(this.details.dayIndex - 1);
					this.details.dayWheel
							.a(this.details.monthIndex);
				}
			}

			this.details.panelShown = true;
		} else {
			this.details.pickerPanel
					.setVisibility(View.INVISIBLE);
			this.details.panelShown = false;
		}
	}
}

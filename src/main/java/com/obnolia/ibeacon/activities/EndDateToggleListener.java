/*
 * Opens or closes the date picker panel for the expiry date. panelShown, shared with
 * StartDateToggleListener, decides which, and pickIndex 2 makes DatePickerResultListener write the
 * end fields.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class EndDateToggleListener implements View.OnClickListener {
	final CouponsItemDetails details;

	EndDateToggleListener(final CouponsItemDetails item) {
		super();
		this.details = item;
	}

	@Override
	public void onClick(final View v) {
		if (!this.details.panelShown) {
			this.details.pickIndex = 2;
			this.details.pickerPanel.setVisibility(View.VISIBLE);

			// A saved date is shown once through buildDateString, then hasSavedDate is cleared so
			// later opens take the else branch.
			if (this.details.hasSavedDate) {
				this.details.buildDateString();
				this.details.endDateView
						.setText(this.details.dateString);
				this.details.codeEdit.setText(this.details.dateString);
				this.details.hasSavedDate = false;
			} else {
				this.details.endDateView
						.setText(this.details.endDateView.getText().toString());
				this.details.codeEdit
						.setText(this.details.endDateView.getText().toString());

				// without an end date, open the wheels on the start date
				if (this.details.wheelCount == 0 && this.details.yearIndex != 0) {
					// Stored years subtract 1990 and months subtract 1, reversing
					// DatePickerResultListener; for example, a stored month of 3 sets the month
					// wheel to 2. The day value is stored raw and set back unchanged.
					this.details.yearWheel
							.a(this.details.yearIndex - 1990);
					this.details.monthWheel
							.a(this.details.dayIndex - 1);
					this.details.dayWheel
							.a(this.details.monthIndex);
				} else if (this.details.wheelCount != 0) {
					this.details.yearWheel
							.a(this.details.wheelCount - 1990);
					this.details.monthWheel
							.a(this.details.wheelStep - 1);
					this.details.dayWheel
							.a(this.details.wheelOffset);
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

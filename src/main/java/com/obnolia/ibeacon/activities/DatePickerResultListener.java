/*
 * Runs when the date wheels on the coupon details screen change. It builds a yyyy.MM.dd string
 * from the three wheels, shows it in codeEdit and in the start or end view, and stores the parts
 * for the toggle listeners.
 */
package com.obnolia.ibeacon.activities;

import android.util.Log;

import com.byl.datepicker.wheelview.c;

final class DatePickerResultListener implements c {
	final CouponsItemDetails details;

	DatePickerResultListener(final CouponsItemDetails item) {
		super();
		this.details = item;
	}

	@Override
	public final void a() {
		int wYear = this.details.yearWheel.f() + 1990;
		int wMonth = this.details.monthWheel.f() + 1;
		this.details.updateDayPicker(wYear, wMonth);
		// Month and day are f() plus 1, with a leading zero below 10, so a monthWheel.f() of 2
		// gives "03" and 11 gives "12".
		this.details.dateString = (this.details.yearWheel.f() + 1990)
				+ "."
				+ ((this.details.monthWheel.f() + 1) < 10 ? ("0" + (this.details.monthWheel
						.f() + 1)) : (this.details.monthWheel.f() + 1))
				+ "."
				+ ((this.details.dayWheel.f() + 1) < 10 ? ("0" + (this.details.dayWheel
						.f() + 1)) : this.details.dayWheel.f() + 1);

		// pickIndex 1 writes the start fields and any other value writes the end fields; each
		// stores the year, the month number and the raw dayWheel.f() value.
		if (this.details.pickIndex == 1) {
			this.details.startDateView.setText(this.details.dateString);
			this.details.codeEdit.setText(this.details.dateString);
			this.details.yearIndex = wYear;
			this.details.dayIndex = wMonth;
			this.details.monthIndex = this.details.dayWheel.f();
			Log.i(this.details.tag8, "begainY:" + this.details.yearIndex);
			Log.i(this.details.tag8, "begainM:" + this.details.dayIndex);
			Log.i(this.details.tag8, "begainD:" + this.details.monthIndex);
		} else {
			this.details.endDateView.setText(this.details.dateString);
			this.details.codeEdit.setText(this.details.dateString);
			this.details.wheelCount = wYear;
			this.details.wheelStep = wMonth;
			this.details.wheelOffset = this.details.dayWheel.f();
			Log.i(this.details.tag8, "endY:" + this.details.wheelCount);
			Log.i(this.details.tag8, "endM:" + this.details.wheelStep);
			Log.i(this.details.tag8, "endD:" + this.details.wheelOffset);
		}
	}
}

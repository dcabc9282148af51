// Stands in for the wheel picker's numeric adapter com.byl.datepicker.wheelview.a.d
// (NumericWheelAdapter): the numbers min..max, formatted, each followed by the label.
package com.byl.datepicker.wheelview.a;

import android.content.Context;

public class d extends a {
	private final int min, max;
	private final String format;
	private String label = "";

	public d(Context context, int min, int max, String format) {
		this.min = min;
		this.max = max;
		this.format = format;
	}

	/** Text shown after each number (e.g. 年). */
	public void a(String label) {
		this.label = label;
	}

	@Override
	public int getItemsCount() {
		return max - min + 1;
	}

	@Override
	public CharSequence getItemText(int index) {
		// Out-of-range indexes still give a number here; the library returns null.
		int value = min + index;
		return (format != null ? String.format(format, value) : Integer.toString(value)) + label;
	}
}

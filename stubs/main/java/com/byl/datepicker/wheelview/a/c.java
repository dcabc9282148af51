// Stands in for the wheel picker's array adapter com.byl.datepicker.wheelview.a.c
// (ArrayWheelAdapter): one item per array element.
package com.byl.datepicker.wheelview.a;

import android.content.Context;

public class c extends a {
	private final String[] items;

	public c(Context context, String[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public CharSequence getItemText(int index) {
		// An index outside the array throws here, where the library's array adapter returns null.
		return items[index];
	}
}

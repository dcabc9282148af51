// Stands in for the wheel picker's adapter base (com.byl.datepicker.wheelview.a): the items a
// WheelView shows, as text.
package com.byl.datepicker.wheelview.a;

public abstract class a {
	public abstract int getItemsCount();

	public abstract CharSequence getItemText(int index);
}

// Stands in for the wheel picker's listener com.byl.datepicker.wheelview.b: told the wheel and its
// new item index each time the current item changes.
package com.byl.datepicker.wheelview;

public interface b {
	void a(WheelView wheel, int newIndex);
}

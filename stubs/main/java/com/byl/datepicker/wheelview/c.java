// Stands in for the wheel picker's listener com.byl.datepicker.wheelview.c, which the app
// implements in two shapes: a() is told when a scroll of the wheel has ended, and
// a(wheel, old, new) each time the current item changes. Each implementer overrides the one it
// needs.
package com.byl.datepicker.wheelview;

public interface c {
	default void a() {
	}

	default void a(WheelView wheel, int oldIndex, int newIndex) {
	}
}

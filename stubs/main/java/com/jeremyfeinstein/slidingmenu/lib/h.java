// Stands in for the sliding menu's closed listener com.jeremyfeinstein.slidingmenu.lib.h
// (OnClosedListener): told when the menu has closed.
package com.jeremyfeinstein.slidingmenu.lib;

public interface h {
	void a();
}

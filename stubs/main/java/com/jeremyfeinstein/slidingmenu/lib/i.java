// Stands in for the sliding menu's open listener com.jeremyfeinstein.slidingmenu.lib.i
// (OnOpenListener): told when the menu has opened.
package com.jeremyfeinstein.slidingmenu.lib;

public interface i {
	void a();
}

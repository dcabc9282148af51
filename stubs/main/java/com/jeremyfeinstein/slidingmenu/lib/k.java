// Stands in for the sliding menu's slide listener com.jeremyfeinstein.slidingmenu.lib.k: told how
// far (in pixels) the content has moved aside each time it moves.
package com.jeremyfeinstein.slidingmenu.lib;

public interface k {
	void a(float offset);
}

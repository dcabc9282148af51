/*
 * Callbacks only; implementers decide what happens when the guide appears or ends.
 */
package com.obnolia.ibeacon.ui;

/**
 * Told by HeaderGridView when its guide (the repeating shake) first shows and when the user
 * leaves the grid.
 */
public interface HeaderVisibilityListener {
	void onGridGuideShown();

	void onGridGuideDismissed();
}

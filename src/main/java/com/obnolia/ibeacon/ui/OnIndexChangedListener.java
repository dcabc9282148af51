/*
 * A single callback that receives the new child index after a pinch switch.
 */
package com.obnolia.ibeacon.ui;

/**
 * Told by GestureSwitchLayout which child index a pinch switched to.
 */
public interface OnIndexChangedListener {
	void onIndexChanged(int index);
}

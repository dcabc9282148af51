/*
 * Two hooks a child implements to run its own entering and leaving animations.
 */
package com.obnolia.ibeacon.ui;

import android.view.View;

/**
 * A child of GestureSwitchLayout that animates the switch itself; the argument is the other view.
 */
public interface SwitchAnimation {
	void switchIn(View other);

	void switchOut(View other);
}

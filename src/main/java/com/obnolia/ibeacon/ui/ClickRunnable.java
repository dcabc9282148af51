/*
 * Clicks the held CheckSwitchButton when run; the byte constructor argument is ignored.
 */
package com.obnolia.ibeacon.ui;

final class ClickRunnable implements Runnable {
	final CheckSwitchButton button;

	private ClickRunnable(CheckSwitchButton checkswitchbutton) {
		button = checkswitchbutton;
	}

	ClickRunnable(CheckSwitchButton checkswitchbutton, byte b) {
		this(checkswitchbutton);
	}

	public final void run() {
		button.performClick();
	}

}

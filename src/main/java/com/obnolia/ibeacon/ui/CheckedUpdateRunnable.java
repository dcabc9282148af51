/*
 * Defers a setChecked call on a CheckSwitchButton, keeping the checked value given at construction
 * until run executes.
 */
package com.obnolia.ibeacon.ui;

final class CheckedUpdateRunnable implements Runnable {
	final CheckSwitchButton checkSwitch;
	final boolean checked;

	CheckedUpdateRunnable(CheckSwitchButton checkswitchbutton, boolean flag) {
		this.checkSwitch = checkswitchbutton;
		this.checked = flag;
	}

	public final void run() {
		checkSwitch.setChecked(checked);
	}
}

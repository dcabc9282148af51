/*
 * While the button's animating flag stays true, calls access$1300 on it and reposts itself through
 * MainThreadPoster. It stops once the flag clears.
 */
package com.obnolia.ibeacon.ui;

final class RepeatCheckRunnable implements Runnable {
	final CheckSwitchButton button;

	private RepeatCheckRunnable(CheckSwitchButton checkswitchbutton) {
		button = checkswitchbutton;
	}

	RepeatCheckRunnable(CheckSwitchButton checkswitchbutton, byte b) {
		this(checkswitchbutton);
	}

	public final void run() {
		if (button.animating) {
			CheckSwitchButton.access$1300(button);
			MainThreadPoster.post(this);
		}
	}

}

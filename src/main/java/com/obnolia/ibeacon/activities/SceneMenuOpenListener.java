/*
 * Callback a() only asks the left menu fragment to refresh its login state.
 */
package com.obnolia.ibeacon.activities;

final class SceneMenuOpenListener implements com.jeremyfeinstein.slidingmenu.lib.i {
	final SceneActivityNew activity;

	SceneMenuOpenListener(SceneActivityNew activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a() {
		activity.leftMenuFragment.refreshLoginState();
	}

}

/*
 * Empties the activity's page indicator text; it touches a view, so it must run on the UI thread.
 */
package com.obnolia.ibeacon.activities;

final class TempletClearRunnable implements Runnable {
	final TempletActivity activity;

	TempletClearRunnable(TempletActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.pageIndicator.setText("");
	}

}

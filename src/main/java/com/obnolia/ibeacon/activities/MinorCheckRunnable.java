/*
 * Runnable that carries the result of the minor check: when hasMinor is true it posts message 145,
 * so the handler calls onBeaconAvailable; otherwise it starts a new CheckBeaconTask.
 */
package com.obnolia.ibeacon.activities;

import android.util.Log;

final class MinorCheckRunnable implements Runnable {
	final PublishActivity activity;
	final boolean hasMinor;

	MinorCheckRunnable(final PublishActivity publishActivity,
			final boolean hasMinor) {
		this.activity = publishActivity;
		this.hasMinor = hasMinor;
	}

	@Override
	public void run() {
		if (this.hasMinor == true) {
			this.activity.handler7.sendEmptyMessage(145);
		} else {
			new CheckBeaconTask(this.activity).execute("");
			Log.i(PublishActivity.TAG, "tempMinor:morenme");
		}
	}
}

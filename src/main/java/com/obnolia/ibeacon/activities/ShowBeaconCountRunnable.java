/*
 * Runnable that acts on a beacon scan count. A count of zero changes nothing, and more than one
 * shows the count and asks the user to switch the other beacons off. Exactly one posts message 3,
 * which starts the check step.
 */
package com.obnolia.ibeacon.activities;

import android.util.Log;

final class ShowBeaconCountRunnable implements Runnable {
	final PublishActivity activity;
	final int count;

	ShowBeaconCountRunnable(final PublishActivity publishActivity,
			final int count) {
		this.activity = publishActivity;
		this.count = count;
	}

	@Override
	public void run() {
		if (this.count == 0) {
		} else if (this.count > 1) {
			this.activity.statusText.setText("搜索到" + this.count
					+ "个信标,请关闭其他信标");
		} else if (this.count == 1) {
			Log.i(PublishActivity.TAG, "发现唯一信标");
			this.activity.handler7.sendEmptyMessage(3);
		}
	}

}

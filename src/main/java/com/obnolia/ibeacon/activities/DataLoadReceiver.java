/*
 * Broadcast receiver that reports the outcome of saving a scene to the publish activity. On a
 * success broadcast with hasData true it copies the app, beacon and identifier extras into the
 * activity, shows the saved status and schedules the search step. A success without data, or a
 * failure broadcast, instead posts message 11 with an error text, which PublishHandler routes to
 * showFailure. Each received intent is then removed as a sticky broadcast.
 */
package com.obnolia.ibeacon.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

final class DataLoadReceiver extends BroadcastReceiver {
	final PublishActivity activity;

	DataLoadReceiver(final PublishActivity mainAlbumActivity) {
		this.activity = mainAlbumActivity;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();
		if (action.equals("com.obnolia.ibeacon.dataloadsucc")) {
			Log.i(PublishActivity.TAG, "receive broadcast");
			this.activity.hasData = intent.getBooleanExtra("hasData", false);
			if (this.activity.hasData == true) {
				this.activity.userAppId = intent.getStringExtra("userAppId");
				this.activity.beaconId = intent.getStringExtra("beaconId");
				this.activity.uuid = intent.getStringExtra("uuid");
				this.activity.major = intent.getStringExtra("major");
				this.activity.minor = intent.getStringExtra("minor");
				Log.i(PublishActivity.TAG, "userAppId:"
						+ this.activity.userAppId
						+ " beaconId:" + this.activity.beaconId
						+ " uuid:" + this.activity.uuid
						+ " major:" + this.activity.major
						+ " minor:" + this.activity.minor);
				this.activity.statusText.setText("保存场景成功");
				// Message 2 (startSearchStep) is sent after 500 ms, once the status text is shown.
				this.activity.handler7.sendEmptyMessageDelayed(2, 500);
			} else {
				final Message msg = this.activity.handler7.obtainMessage();
				msg.obj = "保存场景失败";
				msg.what = 11;
				msg.sendToTarget();
			}
		} else if (action.equals("com.obnolia.ibeacon.dataloadfail")) {
			final String error = intent.getStringExtra("error");
			final Message msg = this.activity.handler7.obtainMessage();
			// The error extra is appended as it is, so a missing extra shows up as the text null.
			msg.obj = "保存场景失败:" + error;
			msg.what = 11;
			msg.sendToTarget();
		}
		// Removing the sticky intent keeps the same result from being delivered again to a
		// receiver registered later.
		this.activity.removeStickyBroadcast(intent);
	}
}

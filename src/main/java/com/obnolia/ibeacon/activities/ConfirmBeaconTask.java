/*
 * Async task that builds a confirmBeacon.do request on a worker thread from session values and the
 * activity's app, beacon and scene fields, then sends it with the encrypted sender from the UI
 * thread. userAppId and beaconId are read only when the task runs, so the values DataLoadReceiver
 * stores after a successful load are the ones sent.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;

import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.utils.DeviceInfo;
import com.obnolia.ibeacon.utils.RequestHelper;

import java.util.HashMap;
import java.util.Map;

final class ConfirmBeaconTask extends AsyncTask<Object, Void, Object> {
	private Map<String, String> params;
	final PublishActivity activity;

	ConfirmBeaconTask(final PublishActivity publishAlbumActivity) {
		this.activity = publishAlbumActivity;
	}

	@Override
	protected Object doInBackground(final Object[] params) {
		return this.buildRequest();
	}

	private String buildRequest() {
		try {
			this.params = new HashMap<String, String>();
			this.params
					.put("qua", DeviceInfo.getDeviceInfo());
			this.params.put("userId", UILApplication.userId);
			this.params.put("sid", UILApplication.sessionId);
			this.params.put("userAppId", this.activity.userAppId);
			this.params.put("beaconId", this.activity.beaconId);
			this.params.put("checked", "1");
			this.params.put("mac", this.activity.sceneName);
		} catch (final Exception e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(final Object result) {
		// Unlike CheckBeaconTask, this goes through sendEncryptedRequest and passes 10000 as an
		// extra argument.
		RequestHelper.sendEncryptedRequest(1,
				"confirmBeacon.do", this.params, this.activity, 10000);
	}
}

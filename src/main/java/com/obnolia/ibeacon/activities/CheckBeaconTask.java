/*
 * Async task that gathers device, user, session and scene values into a parameter map on a worker
 * thread, then sends them as a checkBeacon.do request from the UI thread, passing the publish
 * activity along. The map is filled in doInBackground and read in onPostExecute, which runs after
 * it, so the fields are ready when the request is sent.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;

import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.utils.DeviceInfo;
import com.obnolia.ibeacon.utils.RequestHelper;

import java.util.HashMap;
import java.util.Map;

final class CheckBeaconTask extends AsyncTask<Object, Void, Object> {
	private Map<String, String> params;
	final PublishActivity activity;

	CheckBeaconTask(final PublishActivity activity) {
		this.activity = activity;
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
			this.params.put("mac", this.activity.sceneName);
		} catch (final Exception e) {
		}
		// The task result is always null; the request data travels through the params field
		// instead.
		return null;
	}

	@Override
	protected void onPostExecute(final Object result) {
		RequestHelper.sendRequestDefault(1,
				"checkBeacon.do", this.params,
				this.activity);
	}
}

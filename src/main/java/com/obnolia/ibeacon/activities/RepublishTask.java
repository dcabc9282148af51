/*
 * Builds the republish request parameters off the main thread, then sends them from onPostExecute
 * once the background step finishes. The map is kept in a field so that both steps, which
 * AsyncTask runs in that order, can share it.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;

import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.utils.DeviceInfo;
import com.obnolia.ibeacon.utils.RequestHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Republishes the existing publish identified by userAppId. The session values come from
 * UILApplication.
 */
final class RepublishTask extends AsyncTask<Object, Void, Object> {
	private Map<String, String> params;
	final PublishActivity activity;

	RepublishTask(final PublishActivity publishAlbumActivity) {
		this.activity = publishAlbumActivity;
	}

	@Override
	protected Object doInBackground(final Object[] params) {
		// The return value is always null, so the result reaches onPostExecute through the params
		// field instead.
		return this.buildRequest();
	}

	private String buildRequest() {
		// An exception here leaves the map holding only the entries put before it.
		try {
			this.params = new HashMap<String, String>();
			this.params
					.put("qua", DeviceInfo.getDeviceInfo());
			this.params.put("userId", UILApplication.userId);
			this.params.put("sid", UILApplication.sessionId);
			this.params.put("userAppId", this.activity.userAppId);
		} catch (final Exception e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(final Object result) {
		// fromCoupon selects rePublishCouponGroup.do instead of rePublish.do. The params are the
		// same for both.
		if (this.activity.fromCoupon) {
			RequestHelper.sendRequestDefault(
					1,
					"rePublishCouponGroup.do", this.params,
					this.activity);
		} else {
			RequestHelper.sendRequestDefault(
					1, "rePublish.do",
					this.params, this.activity);
		}
	}
}

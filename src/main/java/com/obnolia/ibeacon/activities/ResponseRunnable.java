/*
 * Reads the "result" string from a reply and, when the activity accepts it through
 * isValidResponse, sends message 1 to the activity's handler.
 */
package com.obnolia.ibeacon.activities;

import org.json.JSONObject;

final class ResponseRunnable implements Runnable {
	final BaseNetConnectActivity2 activity;
	final JSONObject json;
	final String address;

	ResponseRunnable(BaseNetConnectActivity2 act, JSONObject json, String address) {
		this.activity = act;
		this.json = json;
		this.address = address;
	}

	@Override
	public final void run() {
		// Stays empty when the reply has no "result" field, so isValidResponse still runs.
		String result = "";
		try {
			result = json.getString("result");
		} catch (final Exception e) {
		}
		if (activity.isValidResponse(address, result)) {
			activity.handler.sendEmptyMessage(1);
		}
	}
}

/*
 * Builds the code-request parameters in the background: mobile from the activity's username, type
 * "R", and device info. It then sends them to sendCode.do from onPostExecute on the UI thread.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;

import com.obnolia.ibeacon.utils.DeviceInfo;
import com.obnolia.ibeacon.utils.RequestHelper;

import java.util.HashMap;
import java.util.Map;

//发送验证码
final class SendCodeTask3 extends AsyncTask<String, String, String> {

	private Map<String, String> params;
	final RegisterActivity activity;

	SendCodeTask3(final RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... paramup) {
		String qua = null;
		// An exception is swallowed, and the request is still sent with the partial params.
		try {
			params = new HashMap<String, String>();
			// RegisterClickListener sets username from the phone field before starting this task.
			params.put("mobile", activity.username);
			params.put("type", "R");
			qua = DeviceInfo.getDeviceInfo();
			params.put("qua", qua);

		} catch (Exception ex) {

		}
		return null;
	}

	@Override
	protected void onPostExecute(String s) {

		RequestHelper.sendRequestDefault(1, "sendCode.do", params,
				activity);

	}

}

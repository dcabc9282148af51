/*
 * Requests a code for the entered mobile number. doInBackground builds the mobile, type and
 * device-info parameters, and onPostExecute passes them to RequestHelper.sendRequestDefault for
 * sendCode.do with FindPwdActivity as callback.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;

import com.obnolia.ibeacon.utils.DeviceInfo;
import com.obnolia.ibeacon.utils.RequestHelper;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("rawtypes")
final class SendCodeTask extends AsyncTask
{
	private Map<String, String> params;
	final FindPwdActivity activity;

	SendCodeTask(FindPwdActivity activity)
	{
		this.activity = activity;
	}

	private String buildSendCodeParams()
	{
		try {
			params = new HashMap<String, String>();
			// The number is sent exactly as typed, with no check for emptiness or format here.
			String str = this.activity.phoneEdit.getText().toString();
			params.put("mobile", str);
			params.put("type", "P");
			params.put("qua", DeviceInfo.getDeviceInfo());
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] paramArrayOfParams)
	{
		return buildSendCodeParams();
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		RequestHelper.sendRequestDefault(1, "sendCode.do", params, this.activity);
	}
}

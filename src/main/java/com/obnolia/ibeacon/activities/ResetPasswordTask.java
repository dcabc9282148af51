/*
 * Sends a password reset for FindPwdActivity. doInBackground collects the mobile number, new
 * password, code and device info from the form. onPostExecute then passes them to
 * RequestHelper.sendRequestDefault for resetPwd.do, with the activity as callback.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;

import com.obnolia.ibeacon.utils.DeviceInfo;
import com.obnolia.ibeacon.utils.RequestHelper;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("rawtypes")
final class ResetPasswordTask extends AsyncTask
{
	private Map<String, String> params;
	final FindPwdActivity activity;

	ResetPasswordTask(FindPwdActivity activity)
	{
		this.activity = activity;
	}

	private String buildResetPasswordParams()
	{
		try {
			params = new HashMap<String, String>();
			// Values are sent exactly as typed; nothing here checks them for emptiness or format.
			params.put("mobile", activity.phoneEdit.getText().toString());
			params.put("pwd", activity.pwdEdit.getText().toString());
			params.put("code", activity.codeEdit.getText().toString());
			params.put("qua", DeviceInfo.getDeviceInfo());
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] paramArrayOfParams)
	{
		return buildResetPasswordParams();
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		RequestHelper.sendRequestDefault(1, "resetPwd.do", params, activity);
	}
}

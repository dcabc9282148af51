/*
 * Builds the login request parameters in doInBackground and sends them when the task completes.
 * The background step copies the field texts into LoginActivity and fills params with the device
 * info under "qua", plus either username/pwd or openId/type depending on isOthers. onPostExecute
 * then posts params to login.do through RequestHelper.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.obnolia.ibeacon.utils.DeviceInfo;
import com.obnolia.ibeacon.utils.RequestHelper;

import java.util.HashMap;
import java.util.Map;

public final class LoginTask extends AsyncTask {
	final LoginActivity activity;
	/**
	 * Filled in doInBackground and read in onPostExecute. AsyncTask runs these in that order, so
	 * the map is complete before it is sent.
	 */
	private Map<String, String> params;

	public LoginTask(LoginActivity activity) {
		this.activity = activity;
	}

	private String buildLoginParams() {
	    try {
			params = new HashMap();
			params.put("qua", DeviceInfo.getDeviceInfo());
			activity.username = activity.usernameEdit.getText().toString();
			activity.password = activity.pwdEdit.getText().toString();
			Log.i(activity.tag, "doInBackground isOthers:" + activity.isOthers);
		    if (!activity.isOthers) {
		    	params.put("username", activity.username);
		    	params.put("pwd", activity.password);
		    } else {
		    	params.put("openId", activity.openId);
		    	params.put("type", activity.loginType);
		    }
		    // only the parameter names are logged, never the credentials
		    Log.i(activity.tag, "doInBackground maplogin:" + params.keySet());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The result is always null. onPostExecute ignores it and uses the params field, so if
		// building throws, params holds only the entries added before the failure.
		return null;
	}
	
	protected final Object doInBackground(Object[] paramArrayOfParams) {
		return buildLoginParams();
	}

	protected final void onPostExecute(Object paramObject) {
		RequestHelper.sendRequestDefault(1, "login.do", params, activity);
	}
}

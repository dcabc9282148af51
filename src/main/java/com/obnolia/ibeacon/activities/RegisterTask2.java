/*
 * Builds the registration parameters in the background from the activity's username, password,
 * code field and device info. It then sends them to register.do from onPostExecute on the UI
 * thread, passing the activity along.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;

import com.obnolia.ibeacon.utils.DeviceInfo;
import com.obnolia.ibeacon.utils.RequestHelper;

import java.util.HashMap;
import java.util.Map;

//注册接口
final class RegisterTask2 extends AsyncTask<String, String, String> {
	final RegisterActivity activity;
	private Map<String, String> params;

	RegisterTask2(final RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... paramup) {
		String qua = null;
		// An exception here is swallowed, so onPostExecute still sends whatever params held at
		// that point.
		try {
			params = new HashMap<String, String>();
			params.put("username", activity.username);
			// The username also serves as mobile because RegisterClickListener fills it from the
			// phone field.
			params.put("mobile", activity.username);
			params.put("pwd", activity.password);
			params.put("code", activity.codeEdit.getText().toString());
			qua = DeviceInfo.getDeviceInfo();
			params.put("qua", qua);
		} catch (Exception ex) {

		}
		return null;
	}

	@Override
	protected void onPostExecute(String s) {
		RequestHelper.sendRequestDefault(1, "register.do", params,
				activity);
	}

}

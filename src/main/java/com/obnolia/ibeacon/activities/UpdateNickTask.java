/*
 * Builds the profile-update parameters in the background: device info, the app's userId and
 * sessionId, and the activity's nick. It then sends them with request kind 1 to updateProfile.do
 * from onPostExecute on the UI thread.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.utils.DeviceInfo;
import com.obnolia.ibeacon.utils.RequestHelper;

import java.util.HashMap;
import java.util.Map;

//更新昵称接口
final class UpdateNickTask extends AsyncTask<String, String, String> {

	private Map<String, String> params;
	final UpdateNickActivity activity;
	UpdateNickTask(final UpdateNickActivity activity){
		super();
		this.activity = activity;
	}
	@Override
	protected String doInBackground(final String... paramup) {
		String qua = null;
		// An exception is swallowed, and onPostExecute still sends whatever params were filled.
		try {
			Log.i(activity.tag, "doInBackground 1");
			params = new HashMap<String, String>();

			qua = DeviceInfo.getDeviceInfo();
			params.put("qua", qua);
			params.put("userId", UILApplication.userId);
			params.put("sid", UILApplication.sessionId);
			// The activity's nick must be set before execute, because it is read here.
			params.put("nick", activity.nick);
			// the session id is kept out of the log
			Log.i(activity.tag, "doInBackground mapnick:" + activity.nick);
		} catch (Exception ex) {

		}
		return null;
	}

	@Override
	protected void onPostExecute(final String s) {

		RequestHelper.sendRequestDefault(1, "updateProfile.do", params,
				activity);

	}
}

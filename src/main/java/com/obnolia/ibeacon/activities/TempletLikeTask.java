/*
 * Builds the like-request parameters in the background: device info, the app's userId and
 * sessionId, and the id of the template at currentIndex. It then sends them as a GET to
 * tempLike.do from onPostExecute.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.utils.DeviceInfo;
import com.obnolia.ibeacon.utils.RequestHelper;

import java.util.HashMap;
import java.util.Map;

//喜欢接口
final class TempletLikeTask extends AsyncTask<String, String, String> {
	private Map<String, String> params;
	final TempletActivity activity;
	TempletLikeTask(final TempletActivity activity){
		super();
		this.activity = activity;
	}
	@Override
	protected String doInBackground(final String... paramup) {
		String qua = null;
		try {
			params = new HashMap<String, String>();
			qua = DeviceInfo.getDeviceInfo();
			params.put("qua", qua);
			params.put("userId", UILApplication.userId);
			params.put("sid", UILApplication.sessionId);
			// Each templateList entry is read as a map holding "id"; for example, currentIndex 2
			// takes the third entry's id. The id is also stored in activity.templateId.
			activity.templateId = (String) ((Map) activity.templateList.get(
					activity.currentIndex)).get("id");
			Log.i(TempletActivity.tag, "doInBackground tempId:" + activity.templateId);
			params.put("tempId", activity.templateId);
		} catch (Exception ex) {

		}
		return null;
	}

	@Override
	protected void onPostExecute(final String s) {
		RequestHelper.sendGetRequest("tempLike.do", params, activity);
	}

}

/*
 * Fetches the user's apps with a GET request to myApps.do. doInBackground fills the params field
 * on a worker thread, and onPostExecute, which AsyncTask runs only after that, sends it with the
 * activity passed to RequestHelper.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;

import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.utils.DeviceInfo;
import com.obnolia.ibeacon.utils.RequestHelper;

import java.util.HashMap;
import java.util.Map;

final class LoadAppsTask extends AsyncTask {
	final MySceneActivity activity;
	
	LoadAppsTask(MySceneActivity activity) {
		this.activity= activity;
	}

	private Map<String, String> params;
	@Override
	protected final Object doInBackground(Object[] params) {
		return buildParams();
	}
	@Override
	protected final void onPostExecute(Object result) {
		RequestHelper.sendGetRequest("myApps.do", params, activity);
    }

	private String buildParams() {
	    try{
	    	params=new HashMap<String, String>();
	    	params.put("qua", DeviceInfo.getDeviceInfo());
			params.put("sid", UILApplication.sessionId);
			params.put("uid", UILApplication.userId);
			// The count goes out as the string "1000"; this map uses uid where the other tasks
			// here use userId.
			params.put("cnt", "1000");
	    }catch(Exception e) {

	    }
		return null;
	}
		
}

/*
 * Sends a deleteMyApp.do request for the activity's current userAppId. doInBackground fills the
 * params field on a worker thread, and onPostExecute sends it on the UI thread through
 * RequestHelper, passing the activity along.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;

import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.utils.DeviceInfo;
import com.obnolia.ibeacon.utils.RequestHelper;

import java.util.HashMap;
import java.util.Map;

final class DeleteAppTask extends AsyncTask {
	final MySceneActivity activity;
	
	DeleteAppTask(MySceneActivity activity) {
		this.activity= activity;
	}

	private Map<String, String> params;
	/**
	 * The params argument shadows the field; buildParams writes the field, which onPostExecute
	 * reads after this returns.
	 */
	@Override
	protected final Object doInBackground(Object[] params) {
		return buildParams();
	}
	@Override
	protected final void onPostExecute(Object result) {
		RequestHelper.sendRequestDefault(1, "deleteMyApp.do", params, activity);
    }

	private String buildParams() {
	    try{
	    	// If a put below throws, the exception is dropped and onPostExecute still sends the
	    	// map as far as it was filled.
	    	params=new HashMap<String, String>();
	    	params.put("qua", DeviceInfo.getDeviceInfo());
			params.put("userId", UILApplication.userId);
			params.put("sid", UILApplication.sessionId);
			params.put("userAppId", activity.userAppId);
	    }catch(Exception e) {

	    }
		return null;
	}
		
}

/*
 * Renames an app: doInBackground builds params with the current userAppId and a config holding
 * newName, and onPostExecute sends them to updateApp.do on the UI thread through RequestHelper.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;

import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.utils.DeviceInfo;
import com.obnolia.ibeacon.utils.RequestHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class UpdateAppTask extends AsyncTask {
	final MySceneActivity activity;
	
	UpdateAppTask(MySceneActivity activity) {
		this.activity= activity;
	}

	private Map<String, String> params;
	@Override
	protected final Object doInBackground(Object[] params) {
		return buildParams();
	}
	@Override
	protected final void onPostExecute(Object result) {
		RequestHelper.sendRequestDefault(1, "updateApp.do", params, activity);
    }

	private String buildParams() {
	    try{
	    	params=new HashMap<String, String>();
	    	params.put("qua", DeviceInfo.getDeviceInfo());
			params.put("userId", UILApplication.userId);
			params.put("sid", UILApplication.sessionId);
			params.put("userAppId", activity.userAppId);
			
			// Example: newName "Shop" gives config {"data":{"name":"Shop"}}; a null newName puts
			// no name key, leaving {"data":{}}.
			JSONObject json=new JSONObject();
			json.put("name", activity.newName);
			
	    	JSONObject config_json=new JSONObject();
	    	config_json.put("data", json);
			params.put("config", config_json.toString());
	    }catch(Exception e) {

	    }
		return null;
	}
		
}

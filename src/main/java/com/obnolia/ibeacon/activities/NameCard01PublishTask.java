/*
 * Packs the first name-card editor into a publish.do upload: a snapshot image of the card, an
 * optional shake icon, and a config JSON of base settings plus the card text. All building happens
 * in onPreExecute on the UI thread, doInBackground does nothing, and onPostExecute sends both maps
 * through RequestHelper.uploadFiles. The text read from the views is also stored on the activity.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.utils.DeviceInfo;
import com.obnolia.ibeacon.utils.ImageUtils;
import com.obnolia.ibeacon.utils.RequestHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

final class NameCard01PublishTask extends AsyncTask {
	final NameCardActivity01 activity;
	
	NameCard01PublishTask(NameCardActivity01 activity) {
		this.activity= activity;
	}

	private Map<String, String> params;
	private Map<String, String> imageParams;
	@Override
	protected final void onPreExecute() {
		// onPreExecute runs on the UI thread before doInBackground, so the views and drawing cache
		// are read there rather than on the worker.
		buildParams();
	}
	@Override
	protected final Object doInBackground(Object[] params) {
		return null;
	}
	@Override
	protected final void onPostExecute(Object result) {
		RequestHelper.uploadFiles("publish.do", params,imageParams, null, activity);
	}

	private String buildParams() {
		// The card snapshot is saved at 640 by 1040 and sent as icon; the scroll view's drawing
		// cache is switched off only after that save.
		activity.snapPath = ImageUtils.saveBitmap(activity.drawingCache, 640, 1040);
		activity.scrollView.setDrawingCacheEnabled(false);
		
		if (activity.titleView.isEmpty()) {
			activity.nameText = "";
		} else {
			activity.nameText = activity.titleView.getText().toString();
		}
		activity.jobText = activity.nameView.getText().toString();
		activity.companyText = activity.positionView.getText().toString();
		activity.mobileText = activity.companyView.getText().toString();
		activity.telText = activity.mobileView.getText().toString();
		activity.emailText = activity.telView.getText().toString();
		activity.addressText = activity.emailView.getText().toString();
		activity.addrText = activity.addressView.getText().toString();
		activity.siteText = activity.uriView.getText().toString();

		
	    // If anything below throws, the exception is dropped and onPostExecute uploads the maps as
	    // far as they were filled.
	    try{
	    	params=new HashMap<String, String>();
	    	imageParams=new HashMap<String, String>();
	    	params.put("qua", DeviceInfo.getDeviceInfo());
			params.put("userId", UILApplication.userId);
			params.put("sid", UILApplication.sessionId);
			params.put("appId", activity.appId);
			
			// The shake icon is sent while busy or before the data was saved; with busy false and
			// dataSaved true it is left out.
			if (activity.busy || !activity.dataSaved) {
				imageParams.put("shakeIcon", activity.shakeIcon);
			}
			imageParams.put("icon", activity.snapPath);
			// An existing app is addressed by userAppId; without one, each build makes a fresh
			// random UUID, keeps it in cachedUri and sends it as clientKey.
			if (activity.userAppId != null && activity.userAppId.length() > 0) {
				params.put("userAppId", activity.userAppId);
			} else {
				UUID u = UUID.randomUUID();
				activity.cachedUri = u.toString();
				params.put("clientKey", activity.cachedUri);
			}
			
			JSONObject setting_json = activity.buildBaseJson();
			JSONObject json=new JSONObject();
			json.put("title", activity.nameText);
			json.put("org", activity.jobText);
			json.put("cname", activity.companyText);
			Log.i(NameCardActivity01.TAG3, "cname:put" + activity.companyText);
			json.put("job", activity.mobileText);
			json.put("mobile", activity.telText);
			json.put("tel", activity.emailText);
			json.put("email", activity.addressText);
			json.put("site", activity.siteText);
			json.put("addr", activity.addrText);
			json.put("needOauth", activity.switchState);
			
	    	// The server gets one string of the form {"setting": base settings, "data": card
	    	// fields}.
	    	JSONObject config_json=new JSONObject();
	    	config_json.put("setting", setting_json);
	    	config_json.put("data", json);
	    	
			Log.i(NameCardActivity01.TAG3, "config:" + config_json.toString());
			params.put("config", config_json.toString());
	    }catch(Exception e) {

	    }
		return null;
		
	}
		
}

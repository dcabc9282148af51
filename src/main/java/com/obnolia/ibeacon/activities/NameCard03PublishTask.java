/*
 * Builds and sends the publish.do upload for the third name-card editor. doInBackground saves the
 * QR image and the card snapshot, copies the inputs onto the activity and fills the params and
 * imageParams fields; onPostExecute switches off the scroll view's drawing cache and uploads both
 * maps. The config joins buildBaseJson with the card text.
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

final class NameCard03PublishTask extends AsyncTask {
	final NameCardActivity03 activity;
	
	NameCard03PublishTask(NameCardActivity03 activity) {
		this.activity= activity;
	}

	private Map<String, String> params, imageParams;
	
	@Override
	protected final Object doInBackground(Object[] params) {
		return buildParams();
	}
	@Override
	protected final void onPostExecute(Object result) {
		// Switched off only here, after doInBackground has saved the snapshot from the drawing
		// cache.
		activity.scrollView.setDrawingCacheEnabled(false);
		RequestHelper.uploadFiles("publish.do", params,imageParams, null, activity);
	}

	private String buildParams() {
		// the QR image is uploaded for a new app, or for an existing one only when changed
		if (activity.userAppId==null || activity.userAppId.length() <= 0 || (activity.userAppId!=null && activity.userAppId.length() > 0 && activity.qrImage.isImageChanged())) {
			// Example: with userAppId null the QR bitmap is saved at 206 by 206; with userAppId
			// "a1" and an unchanged image, imageParams carries the literal "noupdate" under qr.
			activity.qrImagePath = ImageUtils.saveBitmap(activity.qrImage.getBitmap(), 206, 206);
		}else {
			activity.qrImagePath = "noupdate";
		}
		
		// Saved on every build and sent as icon.
		activity.snapPath = ImageUtils.saveBitmap(activity.drawingCache, 640, 1040);
		
		if (activity.titleInput.isEmpty()) {
			activity.titleText = "";
		} else {
			activity.titleText = activity.titleInput.getText().toString();
		}
		activity.orgText = activity.nameInput.getText().toString();
		activity.nameText = activity.jobInput.getText().toString();
		activity.jobText = activity.companyInput.getText().toString();
		activity.mobileText = activity.phoneInput.getText().toString();
		activity.telText = activity.faxInput.getText().toString();
		activity.emailText = activity.emailInput.getText().toString();
		activity.addressText = activity.addressInput.getText().toString();
		activity.siteText = activity.siteInput.getText().toString();
		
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
			imageParams.put("qr", activity.qrImagePath);
			imageParams.put("icon", activity.snapPath);
			// An existing app is addressed by userAppId; without one, each build makes a new
			// random UUID, stores it in clientKey and sends it.
			if (activity.userAppId != null && activity.userAppId.length() > 0) {
				params.put("userAppId", activity.userAppId);
			} else {
				UUID u = UUID.randomUUID();
				activity.clientKey = u.toString();
				params.put("clientKey", activity.clientKey);
			}
			
			JSONObject setting_json = activity.buildBaseJson();
			JSONObject json=new JSONObject();
			json.put("title", activity.titleText);
			json.put("org", activity.orgText);
			json.put("cname", activity.nameText);
			Log.i(NameCardActivity03.TAG, "cname:put" + activity.nameText);
			json.put("job", activity.jobText);
			json.put("mobile", activity.mobileText);
			json.put("tel", activity.telText);
			json.put("email", activity.emailText);
			json.put("site", activity.siteText);
			json.put("addr", activity.addressText);
			json.put("needOauth", activity.switchState);

			
	    	// The server gets one string of the form {"setting": base settings, "data": card
	    	// fields}.
	    	JSONObject config_json=new JSONObject();
	    	config_json.put("setting", setting_json);
	    	config_json.put("data", json);
	    	
			Log.i(NameCardActivity03.TAG, "config:" + config_json.toString());
			params.put("config", config_json.toString());
	    }catch(Exception e) {
	    	
	    }
		return null;
	}


}

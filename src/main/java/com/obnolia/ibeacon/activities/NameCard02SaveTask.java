/*
 * Builds and sends the publish.do upload for the second name-card editor. doInBackground saves the
 * background, QR and snapshot images, copies the inputs onto the activity and fills the params and
 * imageParams fields; onPostExecute then switches off the scroll view's drawing cache and uploads
 * both maps. The config sent joins buildBaseJson, a styleId picked from colorIndex, and the card
 * text.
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

final class NameCard02SaveTask extends AsyncTask {
	final NameCardActivity02 activity;
	
	NameCard02SaveTask(NameCardActivity02 activity) {
		this.activity= activity;
	}

	/**
	 * Written by buildParams on the worker thread and read by onPostExecute, which AsyncTask runs
	 * only after doInBackground returns.
	 */
	private Map<String, String> params,imageParams;
	@Override
	protected final Object doInBackground(Object[] paramsx) {
		return buildParams();
	}
	@Override
	protected final void onPostExecute(Object result) {
		// The drawing cache stays on until doInBackground has saved the snapshot from it, and is
		// switched off here before the upload.
		activity.scrollView.setDrawingCacheEnabled(false);
		RequestHelper.uploadFiles("publish.do", params,imageParams, null, activity);
	}

	private String buildParams() {
		
		// images are uploaded for a new app, or for an existing one only when changed
		if (activity.userAppId==null || activity.userAppId.length() <= 0 || (activity.userAppId!=null && activity.userAppId.length() > 0 && activity.bgImage.isImageChanged())) {
			// Example: with userAppId "" the bitmap is saved at 300 by 300; with userAppId "a1"
			// and an unchanged image, the literal "noupdate" is what imageParams carries under
			// bgimg instead.
			activity.bgImagePath = ImageUtils.saveBitmap(activity.bgImage.getBitmap(), 300, 300);
		}else {
			activity.bgImagePath = "noupdate";
		}
		
		if (activity.userAppId==null || activity.userAppId.length() <= 0 || (activity.userAppId!=null && activity.userAppId.length() > 0 && activity.qrImage.isImageChanged())) {
			activity.qrImagePath = ImageUtils.saveBitmap(activity.qrImage.getBitmap(), 300, 300);
		}else {
			activity.qrImagePath = "noupdate";
		}
		
		// The card snapshot is saved on every build, new app or not, and sent as icon.
		activity.snapPath = ImageUtils.saveBitmap(activity.drawingCache, 640, 1040);
		
		if (activity.titleInput.isEmpty()) {
			activity.titleText = "";
		} else {
			activity.titleText = activity.titleInput.getText().toString();
		}
		activity.orgText = activity.companyInput.getText().toString();
		activity.nameText = activity.nameInput.getText().toString();
		activity.jobText = activity.jobInput.getText().toString();
		activity.mobileText = activity.phoneInput.getText().toString();
		activity.wxText = activity.wechatInput.getText().toString();
		activity.emailText = activity.emailInput.getText().toString();
		activity.qqText = activity.qqInput.getText().toString();
		activity.siteText = activity.siteInput.getText().toString();
		activity.addressText = activity.addressInput.getText().toString();
		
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
			imageParams.put("bgimg", activity.bgImagePath);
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

			// colorIndex 1, 2, 3 or 4 picks the blue, green, yellow or red style id; any other
			// value leaves styleId as buildBaseJson set it, if it set one.
			Log.i(NameCardActivity02.TAG, "whatColor:"+activity.colorIndex);
			if (activity.colorIndex == 2) {
				setting_json.put("styleId", activity.greenStyleId);
				Log.i(NameCardActivity02.TAG, "greenId:"+activity.greenStyleId);

			} else if (activity.colorIndex == 3) {
				setting_json.put("styleId", activity.yellowStyleId);
				Log.i(NameCardActivity02.TAG, "yellowId:"+activity.yellowStyleId);

			} else if (activity.colorIndex == 4) {
				setting_json.put("styleId", activity.redStyleId);
				Log.i(NameCardActivity02.TAG, "redId:"+activity.redStyleId);

			} else if (activity.colorIndex == 1) {
				setting_json.put("styleId", activity.blueStyleId);
				Log.i(NameCardActivity02.TAG, "blueId:"+activity.blueStyleId);

			}

			JSONObject json=new JSONObject();
			json.put("title", activity.titleText);
			json.put("org", activity.orgText);
			json.put("cname", activity.nameText);
			Log.i(NameCardActivity02.TAG, "cname:put" + activity.nameText);
			json.put("job", activity.jobText);
			json.put("mobile", activity.mobileText);
			json.put("wx", activity.wxText);
			json.put("email", activity.emailText);
			json.put("qq", activity.qqText);
			json.put("site", activity.siteText);
			json.put("addr", activity.addressText);
			json.put("needOauth", activity.switchState);

	    	// The server gets one string of the form {"setting": base settings with styleId,
	    	// "data": card fields}.
	    	JSONObject config_json=new JSONObject();
	    	config_json.put("setting", setting_json);
	    	config_json.put("data", json);
	    	
			Log.i(NameCardActivity02.TAG, "config:" + config_json.toString());
			params.put("config", config_json.toString());
	    }catch(Exception e) {
	    	
	    }
		return null;
	}

}

/*
 * Publishes an attention template to the server in three steps. onPreExecute copies the company
 * name and slogan from their views on the UI thread. doInBackground saves the images and the page
 * snapshot and builds the request parameters, the file map and a JSON config. onPostExecute turns
 * off the scroll view's drawing cache and uploads everything to publish.do with the template as
 * callback. Fields of AttentionTemplate01 carry values between these steps, so the three callbacks
 * rely on AsyncTask running them in that order.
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

// 关注说明提交到后台
@SuppressWarnings("rawtypes")
final class PublishAttentionTask extends AsyncTask {

	final AttentionTemplate01 template;
	/**
	 * params and files are filled in doInBackground and read in onPostExecute; files maps upload
	 * field names to ImageUtils.saveBitmap results or to the "noupdate" marker.
	 */
	private Map<String, String> params;
	private Map<String, String> files;

	PublishAttentionTask(AttentionTemplate01 template) {
		this.template = template;
	}

	@Override
	protected void onPreExecute() {
		template.companyName = template.companyNameView.getText().toString();
		template.sloganText = template.sloganView.getText().toString();
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return buildPublishConfig();
	}

	@Override
	protected void onPostExecute(Object result) {
		template.scrollView.setDrawingCacheEnabled(false);
		RequestHelper.uploadFiles("publish.do", this.params, this.files, null,
				this.template);
	}

	/**
	 * Each of the three images is handled the same way. An existing app, meaning one with a
	 * non-empty userAppId, whose image was not changed gets the "noupdate" marker. Every other
	 * case saves the bitmap at its target size: background 640x1040, logo 300x300, QR 240x240.
	 */
	private String buildPublishConfig() {

		// save header picture
		if(template.userAppId != null && template.userAppId.length() > 0
				&& template.userAppId != null && template.userAppId.length() > 0 && !template.bgImage.isImageChanged()) {
			template.bgImageData = "noupdate";
		} else {
			template.bgImageData = ImageUtils.saveBitmap(template.bgImage.getBitmap(), 640,
					1040);
		}
		
		if(template.userAppId != null && template.userAppId.length() > 0
				&& template.userAppId != null && template.userAppId.length() > 0 && !template.logoImage.isImageChanged()) {
			template.logoImageData = "noupdate";
		} else {
			template.logoImageData = ImageUtils.saveBitmap(template.logoImage.getBitmap(), 300, 300);
		}
		
		if(template.userAppId != null && template.userAppId.length() > 0
				&& template.userAppId != null && template.userAppId.length() > 0 && !template.qrImage.isImageChanged()) {
			template.qrImageData = "noupdate";
		} else {
			template.qrImageData = ImageUtils.saveBitmap(
					template.qrImage.getBitmap(), 240, 240);
		}

		// The title is taken from titleView only when the view is non-null and holds text;
		// otherwise an empty title is sent.
		if (template.titleView!= null && template.titleView.length() > 0 && !template.titleView.isEmpty()) {
			template.titleValue = template.titleView.getText().toString();
		} else {
			template.titleValue = "";
		}

		template.snapPath = ImageUtils.saveBitmap(template.drawingCache, 640, 1040);

		try {
			params = new HashMap<String, String>();
			files = new HashMap<String, String>();

			params.put("qua", DeviceInfo.getDeviceInfo());
			params.put("userId", UILApplication.userId);
			params.put("sid", UILApplication.sessionId);
			params.put("appId", template.appId);

			// The shake icon is uploaded only while busy or before the data has been saved.
			if(template.busy || !template.dataSaved) {
				files.put("shakeIcon", template.shakeIcon);
			}
			files.put("qr", template.qrImageData);
			files.put("bgimg", template.bgImageData);
			files.put("logo", template.logoImageData);
			files.put("icon", template.snapPath);
			if (template.userAppId != null && template.userAppId.length() > 0) {
				Log.i("userAppId", "userAppId前");
				params.put("userAppId", template.userAppId);
			} else {
				// user client id
				UUID uuid = UUID.randomUUID();
				template.clientKey = uuid.toString();
				params.put("clientKey", template.clientKey);
			}

			JSONObject setting = template.buildBaseJson();

			// data
			JSONObject data = new JSONObject();
			data.put("title", template.titleValue);
			data.put("org", template.companyName);
			data.put("slogan", template.sloganText);
			
			data.put("needOauth",template.switchState);

			// The config holds both "setting" from buildBaseJson and "data" with the title, org,
			// slogan and switchState.
			JSONObject attentionConfig = new JSONObject();
			attentionConfig.put("setting", setting);
			attentionConfig.put("data", data);

			Log.i(template.tag2, "config:" + attentionConfig.toString());
			params.put("config", attentionConfig.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}

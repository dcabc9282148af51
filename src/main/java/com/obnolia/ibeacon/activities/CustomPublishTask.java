/*
 * Async task that publishes a custom poster: it snapshots the scroll view before the worker thread
 * starts, builds form fields, file entries and a config JSON on the worker thread, then uploads
 * everything to publish.do from the UI thread. It shares state through template fields that it
 * both reads and writes, such as snapPath, headline, subtitle and footer.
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

final class CustomPublishTask extends AsyncTask<Object, Void, Object> {
	final PosterTemplateCustom template;

	CustomPublishTask(final PosterTemplateCustom template) {
		this.template = template;
	}

	@Override
	protected void onPreExecute() {
		// The snapshot is taken in onPreExecute on the UI thread, and the drawing cache is turned
		// off right after; the saved result is what goes up as icon.
		this.template.snapPath = ImageUtils.saveBitmap(
				this.template.scrollView.getDrawingCache(), 640, 1040);
		this.template.scrollView.setDrawingCacheEnabled(false);
	}

	@Override
	protected Object doInBackground(final Object[] params) {
		return this.buildRequest();
	}

	private Map<String, String> params;
	private Map<String, String> images;

	private String buildRequest() {
		// The header image is re-encoded when the poster has no userAppId yet or when imageView2
		// reports a change; otherwise the placeholder noupdate is sent in its place.
		boolean needSaveBitmap = true;
		// 构建请求
		if ((this.template.userAppId == null)
				|| (this.template.userAppId.length() <= 0)) {
			needSaveBitmap = true;
		} else if ((this.template.userAppId != null)
				&& (this.template.userAppId.length() > 0)
				&& (this.template.userAppId != null)
				&& (this.template.userAppId.length() > 0)
				&& this.template.imageView2.isImageChanged()) {
			needSaveBitmap = true;
		} else {
			needSaveBitmap = false;
		}
		if (needSaveBitmap) {
			this.template.headline = ImageUtils.getCompressedBitmap(this.template.imageView2.getImageBitmap());
		} else {
			this.template.headline = "noupdate";
		}
		if (this.template.titleView.isEmpty()) {
			this.template.subtitle = "";
		} else {
			this.template.subtitle = this.template.titleView.getText()
					.toString();
		}
		try {
			this.params = new HashMap<String, String>();
			this.images = new HashMap<String, String>();
			this.params
					.put("qua", DeviceInfo.getDeviceInfo());
			this.params.put("userId", UILApplication.userId);
			this.params.put("sid", UILApplication.sessionId);
			this.params.put("appId", this.template.appId);
			this.images.put("icon", this.template.snapPath);
			// headline holds either getCompressedBitmap's result or noupdate, and is sent under
			// bgimg.
			this.images.put("bgimg", this.template.headline);
			// shakeIcon is attached only while busy is set or the data has not been saved.
			if (this.template.busy || (!this.template.dataSaved)) {
				this.images.put("shakeIcon", this.template.shakeIcon);
			}

			if ((this.template.userAppId == null)
					|| (this.template.userAppId.length() <= 0)) {
				// A poster without a userAppId is new: a fresh random UUID is kept in footer and
				// sent as clientKey, while an existing poster is identified by its userAppId.
				final UUID uuid = UUID.randomUUID();
				this.template.footer = uuid
						.toString();
				Log.i("uuid", "clientKey:" + this.template.footer);
				this.params.put("clientKey", this.template.footer);
			} else {
				this.params.put("userAppId", this.template.userAppId);
			}
			// 构建config配置json串
			final JSONObject settingJson = this.template.buildBaseJson();

			final JSONObject dataJson = new JSONObject();
			dataJson.put("title", this.template.subtitle);
			dataJson.put("needOauth", this.template.switchState);

			final JSONObject json = new JSONObject();
			json.put("setting", settingJson);
			json.put("data", dataJson);
			Log.i(PosterTemplateCustom.TAG18,
					"config:" + json.toString());
			this.params.put("config", json.toString());
		} catch (final Exception e) {
			// A failure is only printed; onPostExecute still uploads whatever the maps hold by
			// then.
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(final Object result) {
		RequestHelper.uploadFiles("publish.do", this.params, this.images, null,
				this.template);
	}
}

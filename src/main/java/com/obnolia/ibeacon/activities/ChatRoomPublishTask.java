/*
 * Builds and sends the publish request for a ChatRoomTemplate01 screen. doInBackground collects
 * the title, welcome text, strip images and a saved snapshot of drawingCache into three map
 * fields. onPostExecute, which AsyncTask runs on the UI thread afterwards, turns off the scroll
 * view's drawing cache and passes those maps to RequestHelper.uploadFiles for "publish.do"
 * together with the template.
 */
package com.obnolia.ibeacon.activities;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.polites.android.GestureImageView;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.utils.DeviceInfo;
import com.obnolia.ibeacon.utils.ImageUtils;
import com.obnolia.ibeacon.utils.RequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

final class ChatRoomPublishTask extends AsyncTask {
	private Map<String, ArrayList<String>> imageLists;
	private Map<String, String> imageParams;
	private Map<String, String> params;
	final ChatRoomTemplate01 template;

	ChatRoomPublishTask(final ChatRoomTemplate01 template) {
		super();
		this.template = template;
	}

	private String buildChatRoomConfig() {
		StringBuffer sb = new StringBuffer();

		// An empty or missing title field falls back to a fixed default title, and the chosen text
		// is written back to template.titleText.
		if (this.template.titleEdit != null && this.template.titleEdit.length() > 0) {
			this.template.titleText = this.template.titleEdit.getText().toString();
		} else {
			this.template.titleText = "留言墙";
		}

		this.template.welcomeText = this.template.welcomeEdit.getText().toString();
		int childNum = this.template.imageStrip.getChildCount();
		ArrayList<String> imgs = new ArrayList<String>();
		final int targetWidth = 640;
		final int targetHeight = 1040;

		if (this.template.userAppId == null || this.template.userAppId.length() <= 0) {
			// The loop stops at childNum - 1, so the last child of imageStrip is never saved or
			// sent; with one child or none, imgs stays empty.
			for (int i = 0; i < childNum - 1; i++) {
				GestureImageView img = (GestureImageView) this.template.imageStrip
						.getChildAt(i);
				Bitmap photoBm = img.q();
				imgs.add(ImageUtils.saveBitmap(photoBm, targetWidth,
						targetHeight));
			}
		} else {
			// unchanged images of an existing app are marked instead of uploaded again
			for (int i = 0; i < childNum - 1; i++) {
				GestureImageView img = (GestureImageView) this.template.imageStrip
						.getChildAt(i);

				// Only views whose u() check is true are saved again, and each skipped view still
				// takes a slot, so the list keeps strip order.
				if (img.u()) {
					Bitmap photoBm = img.q();
					imgs.add(ImageUtils.saveBitmap(photoBm, targetWidth,
							targetHeight));
				} else {
					imgs.add("noupdate");
				}
			}
		}

		this.template.snapPath = ImageUtils.saveBitmap(
				this.template.drawingCache, targetWidth, targetHeight);

		try {
			this.params = new HashMap<String, String>();
			this.imageParams = new HashMap<String, String>();
			this.imageLists = new HashMap<String, ArrayList<String>>();
			this.params
					.put("qua", DeviceInfo.getDeviceInfo());
			this.params.put("userId", UILApplication.userId);
			this.params.put("sid", UILApplication.sessionId);
			this.params.put("appId", this.template.appId);
			imageParams.put("icon", this.template.snapPath);

			// shakeIcon goes along only when the template is busy or its data is not yet saved.
			if (this.template.busy || !this.template.dataSaved) {
				imageParams.put("shakeIcon", this.template.shakeIcon);
			}

			if (this.template.userAppId == null || this.template.userAppId.length() <= 0) {
				// A new app is identified by clientKey; the random UUID is created once and kept
				// in tagText, so publishing again from the same template reuses it.
				if (this.template.tagText == null) {
					UUID uuid = UUID.randomUUID();
					this.template.tagText = uuid.toString();
				}

				params.put("clientKey", this.template.tagText);
			} else {
				params.put("userAppId", this.template.userAppId);
			}

			// bgimgs is left out entirely when no images were collected, rather than being sent as
			// an empty list.
			if (imgs.size() > 0) {
				imageLists.put("bgimgs", imgs);
			}

			JSONObject setting = this.template.buildBaseJson();
			JSONObject data = new JSONObject();
			data.put("title", this.template.titleText);
			data.put("bgView", this.template.animType);
			data.put("bubbleStyle", this.template.colorCode);
			data.put("welcome", this.template.welcomeText);
			data.put("bgInterval", this.template.seekProgress);
			JSONObject confi = new JSONObject();
			confi.put("data", data);
			confi.put("setting", setting);
			Log.i(this.template.logTag, "config:" + confi.toString());
			this.params.put("config", confi.toString());
		} catch (Exception e) {
		}

		// The result is always null; onPostExecute reads the fields set above instead.
		return null;
	}

	@Override
	protected final Object doInBackground(final Object[] arg0) {
		return this.buildChatRoomConfig();
	}

	@Override
	protected final void onPostExecute(final Object result) {
		this.template.scrollView.setDrawingCacheEnabled(false);
		RequestHelper.uploadFiles("publish.do", this.params, imageParams,
				imageLists, this.template);
	}
}

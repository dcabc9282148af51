/*
 * Async task that publishes poster template 09: on a worker thread it decides which slot images to
 * upload, snapshots the scroll view, collects the text fields and assembles form fields, a file
 * map, an ordered image list and a config JSON, then uploads them to publish.do from the UI
 * thread. It writes shared state on the template, filling extras with saved images or the noupdate
 * placeholder and setting snapPath, headline, bgImage, bgImages and footer. Slots 0 and 5 never
 * carry an image, and only items 1 and 6 carry text.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.utils.DeviceInfo;
import com.obnolia.ibeacon.utils.ImageUtils;
import com.obnolia.ibeacon.utils.RequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

final class PublishRequestTask extends
		AsyncTask<Object, Void, Object> {
	final PosterTemplate09 template;

	PublishRequestTask(final PosterTemplate09 template) {
		this.template = template;
	}

	@Override
	protected Object doInBackground(final Object[] params) {
		return this.buildRequest();
	}

	/**
	 * params holds plain form fields, images maps form names to single files, and imageLists maps
	 * form names to ordered lists; all three are filled in doInBackground and read in
	 * onPostExecute.
	 */
	private Map<String, String> params;
	private Map<String, String> images;
	private Map<String, ArrayList<String>> imageLists;

	/**
	 * Each of slots 1 to 4 gets a new ImageUtils.saveBitmap result when there is no userAppId yet (first
	 * publish) or when that slot's image view changed. Otherwise the slot gets "noupdate".
	 */
	private String buildRequest() {
		// 构建请求
		// 是否更新图片
		this.template.extras[0] = "noupdate";
		// needSaveBitmap is recomputed before each slot, so a change in one slot never forces
		// another slot to upload. Example: on an existing poster where only imageViews[3] changed,
		// extras ends up as noupdate, noupdate, noupdate, a new saveBitmap result, noupdate,
		// noupdate.
		boolean needSaveBitmap = true;
		if ((this.template.userAppId == null)
				|| (this.template.userAppId.length() <= 0)) {
			needSaveBitmap = true;
		} else if ((this.template.userAppId != null)
				&& (this.template.userAppId.length() > 0)
				&& (this.template.userAppId != null)
				&& (this.template.userAppId.length() > 0)
				&& this.template.imageViews[1].isImageChanged()) {
			needSaveBitmap = true;
		} else {
			needSaveBitmap = false;
		}
		if (needSaveBitmap) {
			// Each slot is saved with its own pair of size arguments: (429, 405) for slot 1, (325,
			// 430) for slot 2, (376, 445) for slot 3 and (529, 536) for slot 4.
			this.template.extras[1] = ImageUtils.saveBitmap(
					this.template.imageViews[1].getImageBitmap(), 429, 405);
		} else {
			this.template.extras[1] = "noupdate";
		}
		if ((this.template.userAppId == null)
				|| (this.template.userAppId.length() <= 0)) {
			needSaveBitmap = true;
		} else if ((this.template.userAppId != null)
				&& (this.template.userAppId.length() > 0)
				&& (this.template.userAppId != null)
				&& (this.template.userAppId.length() > 0)
				&& this.template.imageViews[2].isImageChanged()) {
			needSaveBitmap = true;
		} else {
			needSaveBitmap = false;
		}
		if (needSaveBitmap) {
			this.template.extras[2] = ImageUtils.saveBitmap(
					this.template.imageViews[2].getImageBitmap(), 325, 430);
		} else {
			this.template.extras[2] = "noupdate";
		}
		if ((this.template.userAppId == null)
				|| (this.template.userAppId.length() <= 0)) {
			needSaveBitmap = true;
		} else if ((this.template.userAppId != null)
				&& (this.template.userAppId.length() > 0)
				&& (this.template.userAppId != null)
				&& (this.template.userAppId.length() > 0)
				&& this.template.imageViews[3].isImageChanged()) {
			needSaveBitmap = true;
		} else {
			needSaveBitmap = false;
		}
		if (needSaveBitmap) {
			this.template.extras[3] = ImageUtils.saveBitmap(
					this.template.imageViews[3].getImageBitmap(), 376, 445);
		} else {
			this.template.extras[3] = "noupdate";
		}
		if ((this.template.userAppId == null)
				|| (this.template.userAppId.length() <= 0)) {
			needSaveBitmap = true;
		} else if ((this.template.userAppId != null)
				&& (this.template.userAppId.length() > 0)
				&& (this.template.userAppId != null)
				&& (this.template.userAppId.length() > 0)
				&& this.template.imageViews[4].isImageChanged()) {
			needSaveBitmap = true;
		} else {
			needSaveBitmap = false;
		}
		if (needSaveBitmap) {
			this.template.extras[4] = ImageUtils.saveBitmap(
					this.template.imageViews[4].getImageBitmap(), 529, 536);
		} else {
			this.template.extras[4] = "noupdate";
		}
		// Slot 5, like slot 0, is always the placeholder, so the image list always has six
		// entries.
		this.template.extras[5] = "noupdate";

		// The drawing cache is read here, before onPostExecute disables it. Disabling it discards
		// the cache.
		this.template.snapPath = ImageUtils.saveBitmap(
				this.template.scrollView.getDrawingCache(), 640, 1040);
		// An empty title view yields an empty headline, which becomes data.title in the config.
		if (this.template.titleView.isEmpty()) {
			this.template.headline = "";
		} else {
			this.template.headline = this.template.titleView.getText()
					.toString();
		}
		// Template fields are reused as text storage: the subtitle text goes into bgImage, and
		// titleViews 0 and 5 go into bgImages 0 and 5, which later fill items 1 and 6.
		this.template.bgImage = this.template.subtitleView.getText()
				.toString();
		this.template.bgImages[0] = this.template.titleViews[0].getText()
				.toString();
		this.template.bgImages[5] = this.template.titleViews[5].getText()
				.toString();
		try {
			this.params = new HashMap<String, String>();
			this.images = new HashMap<String, String>();
			this.imageLists = new HashMap<String, ArrayList<String>>();

			this.params
					.put("qua", DeviceInfo.getDeviceInfo());
			this.params.put("userId", UILApplication.userId);
			this.params.put("sid", UILApplication.sessionId);
			this.params.put("appId", this.template.appId);
			this.images.put("icon", this.template.snapPath);

			// shakeIcon is attached only while busy is set or the data is unsaved.
			if (this.template.busy || (!this.template.dataSaved)) {
				this.images.put("shakeIcon", this.template.shakeIcon);
			}
			this.params.put("appId", this.template.appId);
			// Without a userAppId the poster is new: a fresh random UUID is kept in footer and
			// sent as clientKey; with one, userAppId names the poster to update.
			if ((this.template.userAppId == null)
					|| (this.template.userAppId.length() <= 0)) {
				final UUID uuid = UUID.randomUUID();
				this.template.footer = uuid
						.toString();
				Log.i("uuid", "clientKey:" + this.template.footer);
				this.params.put("clientKey", this.template.footer);
			} else {
				this.params.put("userAppId", this.template.userAppId);
			}
			// The six extras are added in slot order under imgs, so list positions 0 to 5 match
			// slots 0 to 5.
			final ArrayList<String> al = new ArrayList<String>();
			al.add(this.template.extras[0]);
			al.add(this.template.extras[1]);
			al.add(this.template.extras[2]);
			al.add(this.template.extras[3]);
			al.add(this.template.extras[4]);
			al.add(this.template.extras[5]);
			this.imageLists.put("imgs", al);
			// 构建config配置json串
			final JSONObject settingJson = new JSONObject();
			settingJson.put("appId", this.template.appId);
			settingJson.put("appName", this.template.appName);
			settingJson.put("tempId", this.template.tempId);
			settingJson.put("styleId", this.template.styleId);
			settingJson.put("shakeTitle", this.template.shakeTitle);
			settingJson.put("shakeSubtitle", this.template.shakeSubtitle);

			// items always holds six objects: item 1 takes bgImages[0] and bgImage, item 6 takes
			// bgImages[5] with an empty subtitle, and items 2 to 5 stay empty.
			final JSONArray itemsJson = new JSONArray();
			final JSONObject item1 = new JSONObject();
			item1.put("title", this.template.bgImages[0]);
			item1.put("subtitle", this.template.bgImage);
			final JSONObject item2 = new JSONObject();
			item2.put("title", "");
			item2.put("subtitle", "");
			final JSONObject item3 = new JSONObject();
			item3.put("title", "");
			item3.put("subtitle", "");
			final JSONObject item4 = new JSONObject();
			item4.put("title", "");
			item4.put("subtitle", "");
			final JSONObject item5 = new JSONObject();
			item5.put("title", "");
			item5.put("subtitle", "");
			final JSONObject item6 = new JSONObject();
			item6.put("title", this.template.bgImages[5]);
			item6.put("subtitle", "");
			itemsJson.put(item1);
			itemsJson.put(item2);
			itemsJson.put(item3);
			itemsJson.put(item4);
			itemsJson.put(item5);
			itemsJson.put(item6);
			final JSONObject dataJson = new JSONObject();
			dataJson.put("title", this.template.headline);
			dataJson.put("items", itemsJson);
			dataJson.put("needOauth", this.template.switchState);

			final JSONObject json = new JSONObject();
			json.put("setting", settingJson);
			json.put("data", dataJson);
			Log.i(PosterTemplate09.TAG17,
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
		this.template.scrollView.setDrawingCacheEnabled(false);
		// All three maps go to publish.do in one upload, with the template passed along as the
		// last argument.
		RequestHelper.uploadFiles("publish.do", this.params, this.images,
				this.imageLists, this.template);
	}
}

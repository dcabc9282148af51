/*
 * Builds and sends the publish request for a whole coupon group from the Coupons screen.
 * doInBackground saves a snapshot of drawingCache and fills three map fields with the request
 * parameters, the icon files and one logo entry per coupon. It also builds a JSON config holding
 * every coupon. onPostExecute then disables the scroll view's drawing cache and passes the maps to
 * RequestHelper.uploadFiles for "publishCouponGroup.do" together with the Coupons screen.
 */
package com.obnolia.ibeacon.activities;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.utils.DeviceInfo;
import com.obnolia.ibeacon.utils.ImageUtils;
import com.obnolia.ibeacon.utils.RequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

final class CouponsPublishTask extends AsyncTask {
	private Map<String, ArrayList<String>> imageLists;
	private Map<String, String> imageParams;
	private Map<String, String> params;
	final Coupons coupons;

	CouponsPublishTask(final Coupons coupons) {
		super();
		this.coupons = coupons;
	}

	private String buildCouponGroupConfig() {
		// The group title is the title view's text, or an empty string when the view is empty.
		if (this.coupons.titleView.isEmpty()) {
			this.coupons.pendingType = "";
		} else {
			this.coupons.pendingType = this.coupons.titleView.getText().toString();
		}

		Bitmap photo = this.coupons.drawingCache;
		final int dstWidth = 640;
		final int dstHeight = 1040;
		// The snapshot is scaled to a 640 by 1040 target, and its saved path becomes the icon
		// upload.
		this.coupons.iconPath = ImageUtils.saveBitmap(photo, dstWidth,
				dstHeight);

		try {
			Log.i(this.coupons.tag7, "doInBackground");
			this.params = new HashMap<String, String>();
			this.imageParams = new HashMap<String, String>();
			this.imageLists = new HashMap<String, ArrayList<String>>();
			this.params
					.put("qua", DeviceInfo.getDeviceInfo());
			this.params.put("userId", UILApplication.userId);
			this.params.put("sid", UILApplication.sessionId);
			this.params.put("appId", this.coupons.appId);
			this.imageParams.put("icon", this.coupons.iconPath);

			// shakeIcon is uploaded only while the screen is busy or its data is not yet saved.
			if (this.coupons.busy || !this.coupons.dataSaved) {
				this.imageParams.put("shakeIcon", this.coupons.shakeIcon);
			}

			// The two checks on userAppId below are complementary, so exactly one of userAppId or
			// clientKey is sent.
			if (this.coupons.userAppId == null || this.coupons.userAppId.length() <= 0) {
			} else {
				Log.i(this.coupons.tag7, "userAppId前");
				this.params.put("userAppId", this.coupons.userAppId);
			}

			if (this.coupons.userAppId == null || this.coupons.userAppId.length() <= 0) {
				// The UUID is created once and stored in pendingLogo, so later publishes of a
				// group without userAppId reuse the same clientKey.
				if (this.coupons.pendingLogo == null) {
					UUID uuid = UUID.randomUUID();
					this.coupons.pendingLogo = uuid.toString();
				}

				this.params.put("clientKey", this.coupons.pendingLogo);
			}

			// logos that already live on the server are not uploaded again
			ArrayList<String> imgs = new ArrayList<String>();
			// logos gets exactly one entry per coupon in list order, so entry i matches coupon i
			// in the coupons array. A coupon saved without a logo sends "noupdate" as well.
			int numToGet = this.coupons.couponList.size();

			for (int i = 0; i < numToGet; i++) {
				// A logo string containing "http:" is treated as already on the server, and any
				// other non-null value is a local path to upload. For example, coupons with a
				// local logo, no logo and a server logo give [path, "noupdate", "noupdate"].
				if (this.coupons.couponList.get(i).logo == null || this.coupons.couponList.get(i).logo.contains("http:")) {
					imgs.add("noupdate");
				} else {
					imgs.add(this.coupons.couponList.get(i).logo);
				}
			}

			// logos is always added, even as an empty list when there are no coupons.
			this.imageLists.put("logos", imgs);
			Log.i(this.coupons.tag7, "mCouponsLists.size():"
					+ this.coupons.couponList.size());
			JSONObject setting = this.coupons.buildBaseJson();
			JSONArray zeros = new JSONArray();
			int couponNum = this.coupons.couponList.size();

			for (int i = 0; i < couponNum; i++) {
				JSONObject coupon = new JSONObject();
				coupon.put("title", this.coupons.couponList.get(i).title);
				coupon.put("name", this.coupons.couponList.get(i).name);
				coupon.put("subname", this.coupons.couponList.get(i).subName);
				coupon.put("org", this.coupons.couponList.get(i).org);
				coupon.put("color", this.coupons.couponList.get(i).color);
				coupon.put("start", this.coupons.couponList.get(i).start);
				coupon.put("expire", this.coupons.couponList.get(i).expire);
				coupon.put("stock", this.coupons.couponList.get(i).stock);
				coupon.put("limit", this.coupons.couponList.get(i).limit);
				coupon.put("detail", this.coupons.couponList.get(i).detail);
				coupon.put("policy", this.coupons.couponList.get(i).policy);
				coupon.put("type", this.coupons.couponList.get(i).type);

				// grpId and id are written only when set, so coupons without them omit the keys.
				if (null != this.coupons.couponList.get(i).groupId) {
					coupon.put("grpId", this.coupons.couponList.get(i).groupId);
				}

				if (null != this.coupons.couponList.get(i).id) {
					coupon.put("id", this.coupons.couponList.get(i).id);
				}

				zeros.put(coupon);
			}

			JSONObject data = new JSONObject();
			data.put("title", this.coupons.pendingType);
			data.put("coupons", zeros);
			Log.i(this.coupons.tag7, "config:coupons" + zeros.toString());
			data.put("needOauth", this.coupons.switchState);
			JSONObject confi = new JSONObject();
			confi.put("setting", setting);
			confi.put("data", data);
			Log.i(this.coupons.tag7, "config:" + confi.toString());
			this.params.put("config", confi.toString());
			Set<String> keys = this.params.keySet();
			Iterator<String> i = keys.iterator();

			while (i.hasNext()) {
				String key = i.next();
				// the session id is not written to the log
				String value = "sid".equals(key) ? "***" : this.params.get(key);
				Log.i(this.coupons.tag7,
						"key:" + key + "   value:"
								+ value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The result is always null; onPostExecute reads the map fields instead.
		return null;
	}

	@Override
	protected final Object doInBackground(final Object[] arg0) {
		return this.buildCouponGroupConfig();
	}

	@Override
	protected final void onPostExecute(final Object result) {
		this.coupons.scrollView.setDrawingCacheEnabled(false);
		RequestHelper.uploadFiles("publishCouponGroup.do", this.params,
				this.imageParams, this.imageLists, this.coupons);
	}
}

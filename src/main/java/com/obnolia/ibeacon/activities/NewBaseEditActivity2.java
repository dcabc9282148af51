/*
 * Holds the state shared by the name card editors and turns server replies into broadcasts or
 * handler messages. onCreate reads the launching intent: a new scene takes its ids from intent
 * extras, while an edit rebuilds formData from the "mySenceResultString" JSON and takes the ids
 * from that. onSuccess and onFailure either send a sticky broadcast while dataPrepared is set, or
 * post a Message to resultHandler. That message's what is 1 for a success code, 2 for any other
 * code in a reply, and 3 for onFailure. buildBaseJson packs the shared ids into a request object.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.d.a.b.e_2;
import com.d.a.b.f_2;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.utils.JsonUtils;
import com.obnolia.ibeacon.utils.ResultCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class NewBaseEditActivity2 extends BaseEditActivity2 implements
		ResultCallback {
	String TAG = NewBaseEditActivity2.class.getSimpleName();

	protected boolean published;
	protected String sceneResultString;
	/**
	 * Assigned only in edit mode and null otherwise, which is why onResume checks dataSaved before
	 * reading it.
	 */
	protected Map<String, String> formData;
	protected String previewUrl;
	protected String snapPath;

	protected Intent intent;
	protected String uuid;
	protected String major;
	protected String minor;
	protected String beaconId;
	protected String userAppId;
	
	protected String appId;
	protected String appName;

	protected String styleId;
	//templateId
	protected String tempId;
	protected String shakeTitle;
	protected String shakeSubtitle;
	protected String shakeIcon;
	protected String styles;
	protected String remark;
	protected String alias;

	/**
	 * Created with the instance, so it exists before onCreate runs; every Message posted below
	 * goes to it.
	 */
	protected Handler resultHandler = new NewBaseEditHandler(this);

	@Override
	public final void onSuccess(String url, String result) {
		// The reply must be a JSON object with string "code" and "msg". A missing key throws
		// JSONException, and a non-object reply throws ClassCastException; both are caught at the
		// end with nothing sent.
		try {
			JSONTokener jsonParser = new JSONTokener(result);
			JSONObject message = (JSONObject) jsonParser.nextValue();

			String code = message.getString("code");
			String msg = message.getString("msg");

			Intent intentBroadcast;

			Log.i(TAG, "code:" + code + " -- msg:" + msg);
			if (code.equals("0")) { // success
				// A reply to publish.do (sent as publishw.do) marks the scene as published.
				if (url.contains("publish.do") || url.contains("publishw.do")) {
					published = true;
				}

				// A success reply must hold "result" with "userAppId", "preViewUrl" and a "beacon"
				// object carrying "id", "uuid", "major" and "minor". A non-String value for the
				// first two throws ClassCastException.
				JSONObject raw = message.getJSONObject("result");
				userAppId = (String) raw.get("userAppId");
				previewUrl = (String) raw.get("preViewUrl");

				JSONObject beaconInfo = raw.getJSONObject("beacon");
				beaconId = beaconInfo.getString("id");
				uuid = beaconInfo.getString("uuid");
				major = beaconInfo.getString("major");
				minor = beaconInfo.getString("minor");

				// Hand the loaded beacon data on as a sticky broadcast
				if (dataPrepared) {
					intentBroadcast = new Intent("com.obnolia.ibeacon.dataloadsucc");
					intentBroadcast.putExtra("hasData", true);
					intentBroadcast.putExtra("userAppId", userAppId);

					intentBroadcast.putExtra("beaconId", beaconId);
					intentBroadcast.putExtra("uuid", uuid);
					intentBroadcast.putExtra("major", major);
					intentBroadcast.putExtra("minor", minor);

					sendStickyBroadcast(intentBroadcast);
					dataPrepared = false;
				} else {
					// arg1 is 16 in publish mode. It is 17 when the url equals "publish.do",
					// "publishCouponGroup.do" or their w forms, and otherwise it stays 0 with a
					// null obj. These tests use equals, so a url like "api/publish.do" sets
					// published above but leaves arg1 at 0.
					Message obtainMessage = resultHandler.obtainMessage();
					obtainMessage.what = 1;
					if (isPublishMode()) {
						obtainMessage.arg1 = 16;
						obtainMessage.obj = msg;
					} else if (url.equals("publish.do")
							|| url.equals("publishw.do")) {
						obtainMessage.arg1 = 17;
						obtainMessage.obj = "场景保存成功";
					} else if (url.equals("publishCouponGroup.do")
							|| url.equals("publishCouponGroupw.do")) {
						obtainMessage.arg1 = 17;
						obtainMessage.obj = msg;
					}

					obtainMessage.sendToTarget();
				}
			} else {
				Log.i(TAG, "请求失败");
				// Only code "117" together with that exact msg sends this broadcast, a normal one
				// rather than sticky; the error is still reported below as well.
				if (code.equals("117") && msg.equals("用户未登录")) {
					intentBroadcast = new Intent("com.obnolia.ibeacon.loginout.succ");
					sendBroadcast(intentBroadcast);
				}
				if (dataPrepared) {
					intentBroadcast = new Intent("com.obnolia.ibeacon.dataloadfail");
					intentBroadcast.putExtra("error", msg);
					sendStickyBroadcast(intentBroadcast);
					dataPrepared = false;
				} else {
					Message obtainMessage = resultHandler.obtainMessage();
					obtainMessage.what = 2;
					obtainMessage.obj = msg;
					obtainMessage.sendToTarget();
				}
			}
		} catch (JSONException e) {
			Log.i(TAG, "解析json 异常");
		} catch (ClassCastException e) {
			Log.i(TAG, "解析json 异常");
		}
	}

	@Override
	public final void onFailure(String url, String errorMsg) {
		if (dataPrepared) {
			Log.i(TAG, "dealWithError willPublish");
			Intent intentBroadcast;
			intentBroadcast = new Intent("com.obnolia.ibeacon.dataloadfail");
			intentBroadcast.putExtra("error", errorMsg);
			// Like the failure broadcast in onSuccess, this one is sticky, so a receiver
			// registered afterwards still gets it.
			sendStickyBroadcast(intentBroadcast);
			dataPrepared = false;
		} else {
			// what 3 marks a call of onFailure, as opposed to 2 for an error code inside a reply.
			Message obtainMessage = resultHandler.obtainMessage();
			obtainMessage.obj = errorMsg;
			obtainMessage.what = 3;
			obtainMessage.sendToTarget();
		}

	}

	/**
	 * Returns false here. A subclass that returns true makes every success message carry arg1 16
	 * and the server msg.
	 */
	protected boolean isPublishMode() {
		return false;
	}

	/**
	 * With org.json, putting a null value removes the key, so any of these fields still null is
	 * absent from the result. A JSONException is only printed, and the object built so far is
	 * returned.
	 */
	protected final JSONObject buildBaseJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("appId", appId);
			jsonObject.put("appName", appName);
			jsonObject.put("tempId", tempId);
			jsonObject.put("styleId", styleId);
			jsonObject.put("shakeTitle", shakeTitle);
			jsonObject.put("shakeSubtitle", shakeSubtitle);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// dataSaved is true only when the "isEdit" extra is present and true.
		intent = getIntent();
		dataSaved = intent.getBooleanExtra("isEdit", false);
		if(!dataSaved ){
			
			appId = intent.getStringExtra("appId");
			appName = intent.getStringExtra("appName");
			tempId = intent.getStringExtra("tempId");
			styleId = intent.getStringExtra("styleId");
			styles = intent.getStringExtra("styles");
			alias = intent.getStringExtra("alias");
			
			// Only a new scene sets switchState to "Y" here.
			switchState = "Y";
			
		}else {
			busy = intent.getBooleanExtra("isShakeIconChange", false);
			
			sceneResultString = intent.getStringExtra("mySenceResultString");
			
			// Every id in edit mode is read from this map; a key missing from the JSON gives null.
			formData = JsonUtils.jsonToMap(sceneResultString);
			
			appId = formData.get("appId");
			appName = formData.get("appName");
			tempId = formData.get("tempId");
			styleId = formData.get("styleId");
			userAppId = formData.get("id");
			alias = formData.get("alias");
			
			Log.i(TAG, "getForeData needOauth:" + formData.get("needOauth"));

			Log.i(TAG, "onCreate activity is?" + f_2.a());
			// The image loader and its options are set up only in edit mode.
			imageLoaderOptions = new e_2().b(
					R.drawable.blankslate_generic_new_template).c(
					R.drawable.blankslate_generic_new_template).d(
					R.drawable.blankslate_generic_new_template).c().d();
			imageLoader = f_2.a();

		}
		
		Log.i(TAG, "lulu:appName" + appName);
		// The shake icon, title and subtitle come from intent extras in both modes and never from
		// formData.
		shakeIcon = intent.getStringExtra("shakeIcon");
		shakeTitle = intent.getStringExtra("shakeTitle");
		shakeSubtitle = intent.getStringExtra("shakeSubtitle");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because && short-circuits, formData is read only when dataSaved is true. initSwitchImage
		// then runs only for a needOauth of exactly "N", and never for WaveActivity or
		// ChatRoomTemplate01.
		if(dataSaved&&(formData.get("needOauth") != null && formData.get("needOauth").length() > 0 && formData.get("needOauth").equals("N"))){
			Log.i(TAG, "getForeData true");
			if (this instanceof WaveActivity || this instanceof ChatRoomTemplate01) {
				Log.i(TAG, "instanceof ");
			}
			else {
				Log.i(TAG, "instanceof no");
				initSwitchImage();

			}
		}
	}
}

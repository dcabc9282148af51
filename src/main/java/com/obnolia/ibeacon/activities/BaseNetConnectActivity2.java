/*
 * Provides the network-callback handling for plain activities. onSuccess parses the reply as a
 * JSON object and, on the UI thread, runs ResponseRunnable for code "0" or NetResultRunnable for
 * any other code. onFailure asks shouldShowMessage and, if allowed, posts message 2 to the
 * handler, which leads to handleMessage hiding loadingView and showing a dialog. Subclasses can
 * override shouldShowMessage to stop failure dialogs.
 */
package com.obnolia.ibeacon.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.obnolia.ibeacon.utils.NetworkUtils;
import com.obnolia.ibeacon.utils.ResultCallback;
import com.obnolia.ibeacon.utils.UiUtils;

public class BaseNetConnectActivity2 extends Activity implements ResultCallback{
	
	protected String tag = BaseNetConnectActivity2.class.getSimpleName();

	protected View loadingView;

	ActivityHandler handler = new ActivityHandler(this);

	// Handles the handler's messages: 1 hides the loading view, 2 also shows an error message
	static void handleMessage(BaseNetConnectActivity2 activity, Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.loadingView != null) {
				activity.loadingView.setVisibility(View.GONE);
			}
			break;
		case 2:
			if (activity.loadingView != null) {
				activity.loadingView.setVisibility(View.GONE);
			}
			if (msg.obj != null && msg.obj.toString().length() > 0) {
				UiUtils.showMessageDialog(activity, msg.obj.toString());
			} else if (NetworkUtils.getNetworkType(activity.getApplicationContext()) == 0) {
				UiUtils.showMessageDialog(activity, "未连接网络");
			} else {
				UiUtils.showMessageDialog(activity, "连接服务器错误");
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
	}
	

	@Override
	public void onSuccess(String tag, String response) {

		try{
			// A null response becomes an empty string; nextValue then throws JSONException for the
			// empty input, which the catch below logs.
			JSONTokener jsonTokener = new JSONTokener(response == null ? "" : response);
			// A reply that is not a JSON object, lacks the "code" key or is malformed is logged and
			// dropped.
			Object value = jsonTokener.nextValue();
			if(!(value instanceof JSONObject)){
				Log.w(this.tag, "Reply is not a JSON object");
				return;
			}
			JSONObject obj = (JSONObject)value;
			
			
			// A missing "code" key throws JSONException here, so no runnable is posted.
			String code = obj.getString("code");
			Log.i(this.tag, "RegisterToServer code:"+code);
			
			if(code.equals("0")){
				this.runOnUiThread(new ResponseRunnable( this, obj ,tag));
			}else{
				this.runOnUiThread(new NetResultRunnable( this, obj ,tag));
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String tag, String msg) {
		// When the hook returns false, the failure is dropped and loadingView stays as it is.
		if(this.shouldShowMessage(tag, msg)){
			Message msgObj = handler.obtainMessage();
    		msgObj.obj = msg;
    		msgObj.what = 2;
    		msgObj.sendToTarget();
		}
	}
	
	protected boolean isValidResponse(final String tag, final String msg){
		return true;
	}
	
	/**
	 * Shows every failure by default; overrides receive the request tag and the failure text.
	 */
	protected boolean shouldShowMessage(final String tag, final String msg){
		return true;
	}
}

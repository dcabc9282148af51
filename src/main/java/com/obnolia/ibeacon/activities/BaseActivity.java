/*
 * Serves as the base for fragment activities that receive server replies through ResultCallback.
 * onCreate adds the instance to a shared static list and calls initView, and onDestroy removes it
 * and clears isAlive. onSuccess parses the reply as a JSON object and runs one of two runnables on
 * the UI thread, chosen by its "code" field. onFailure posts message 2 to the handler, which leads
 * to handleMessage hiding progressView and showing a dialog. onResume and onPause keep the
 * foreground instance in currentActivity.
 */
package com.obnolia.ibeacon.activities;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.obnolia.ibeacon.utils.NetworkUtils;
import com.obnolia.ibeacon.utils.ResultCallback;
import com.obnolia.ibeacon.utils.UiUtils;

public abstract class BaseActivity extends FragmentActivity implements ResultCallback{
	
	private static BaseActivity currentActivity = null;
	
	/**
	 * Holds every instance between onCreate and onDestroy; both methods lock on the list itself
	 * before changing it.
	 */
	private static final List<BaseActivity> activities = new LinkedList<BaseActivity>();
	
	protected boolean isAlive = true;
	
	protected String tag = BaseActivity.class.getSimpleName();
	
	protected abstract View initView();
	
	protected static boolean isSupported(){
		return true;
	}
	
	protected static boolean isReady(){
		return true;
	}
	
	BaseActivityHandler handler = new BaseActivityHandler(this);;
	
	protected View.OnClickListener clickListener = new BaseBackListener(this);
	
	protected View progressView;

	// Handles the handler's messages: 1 hides the progress view, 2 also shows an error message
	static void handleMessage(BaseActivity activity, Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.progressView != null) {
				activity.progressView.setVisibility(View.GONE);
			}
			break;
		case 2:
			if (activity.progressView != null) {
				activity.progressView.setVisibility(View.GONE);
			}
			// Non-empty failure text is shown as is; null or empty text falls back to the
			// no-network dialog when NetworkUtils reports type 0, and to the server-error dialog
			// for any other type.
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		synchronized (activities) { 
			activities.add(this); 
		} 
		// The View that initView returns is not used here.
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		synchronized (activities) {
			activities.remove(this);
		}
		isAlive = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
		
	}
	
	@Override
	public void onSuccess(String tag, String response) {

		try{
			JSONTokener jsonTokener = new JSONTokener(response);
			// A reply that is not a JSON object, lacks the "code" key or is malformed is logged and
			// dropped without a callback.
			JSONObject obj = (JSONObject)jsonTokener.nextValue();
			String code = obj.getString("code");
			Log.i(this.tag, "RegisterToServer code:"+code);
			// Only a code of exactly "0" takes the success runnable; any other value, such as "1"
			// or "", goes to BaseMessageRunnable.
			if(code.equals("0")){
				this.runOnUiThread(new BaseResultRunnable( this, obj ,tag));
			}else{
				this.runOnUiThread(new BaseMessageRunnable( this, obj ,tag));
			}
		}catch(JSONException | ClassCastException e){
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String tag, String msg) {
		
		// The message carries what = 2, so handleMessage takes its error branch and shows msg, or
		// the network-based fallback when msg is null or empty.
		Message msgObj = handler.obtainMessage();
		msgObj.obj = msg;
		msgObj.what = 2;
		msgObj.sendToTarget();
		
	}
	
	@Override
	protected void onPause() {
		currentActivity = null;
		super.onPause();
	}

	@Override
	protected void onResume() {
		currentActivity = this;
		super.onResume();
	} 
}

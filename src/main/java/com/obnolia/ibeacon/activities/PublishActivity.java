/*
 * Drives a four-step beacon publishing screen: save the scene, search for the beacon, check it,
 * then publish, with a progress ring whose four quarters appear as steps finish. Beacon callbacks,
 * network responses and the Bluetooth-enable result all post numeric messages to handler7, and
 * PublishHandler turns those messages into the start*Step and result methods. The current step
 * lives in step, and publishState controls what the two bottom buttons do. The beacon connector is
 * set up in onCreate and closed on success, on failure and in onDestroy, and a screen wake lock is
 * held between onResume and onStop.
 */
package com.obnolia.ibeacon.activities;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.beacon.BeaconConnector;
import com.obnolia.ibeacon.beacon.ConnectionListener;
import com.obnolia.ibeacon.ui.ShowCaseHint;
import com.obnolia.ibeacon.ui.ShowCaseView;
import com.obnolia.ibeacon.utils.PrefsUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishActivity extends BaseNetConnectActivity2 implements ConnectionListener {

	static final String TAG = PublishActivity.class.getSimpleName();

	/**
	 * Result code for a beacon failure; showFailure shows the extra error text for this code and
	 * for INTERNAL_ERROR only.
	 */
	private static final int BIND_TIME_OUT_ERROR = 0x0d;

	/**
	 * Used for a checkBeacon.do error, so that failure also shows the extra error text.
	 */
	private static final int INTERNAL_ERROR = 0x0e;

	TextView statusText = null;

	private TextView errorText = null;

	private ImageView loadingImage;

	ImageView topRightImage = null;

	ImageView bottomRightImage = null;

	ImageView bottomLeftImage = null;

	ImageView topLeftImage = null;

	ImageView step1Icon = null;

	ImageView step2Icon = null;

	ImageView step3Icon = null;

	ImageView step4Icon = null;

	RelativeLayout contentLayout;

	// -1:failed
	// 0:default publishing state
	// 1:can retry
	// 2:success
	int publishState = 0;

	/**
	 * Current step from 1 to 4; 0 before the first step and after completeSteps. showFailure uses
	 * it to stop the spinning icon of that step, and onError reacts only while it is 2.
	 */
	int step;

	/**
	 * True when the launching intent already carried the beacon ids; only then does startSaveStep
	 * move on by itself with message 2.
	 */
	boolean hasData;

	Button primaryButton;

	Button secondaryButton;

	private Animation spinAnimation;

	/**
	 * A single rotation is shared by all four step icons, so every step clears it from the
	 * previous icon and cancels it before attaching it to the next one.
	 */
	Animation rotateAnimation;

	String userAppId;

	String beaconId;

	String uuid;

	String major;

	String minor;

	boolean fromCoupon;

	BeaconConnector beaconManager;

	private ShowCaseView showCaseView;

	String sceneName;

	private PowerManager.WakeLock wakeLock;

	private BroadcastReceiver dataLoadReceiver = new DataLoadReceiver(this);

	/**
	 * Central message queue of this screen; callbacks from other threads post here instead of
	 * touching views directly.
	 */
	final Handler handler7 = new PublishHandler(this);

	ViewTreeObserver.OnGlobalLayoutListener layoutListener = new LayoutReadyListener(
			this);

	/**
	 * Puts the screen into the failed state: it shows the result text or a default failure text,
	 * sets publishState to -1 and closes the connector. It then stops the spinner and the rotating
	 * icon of the current step. For example, a failure while step is 3 clears step3Icon's
	 * animation; step 0 leaves every icon alone.
	 */
	void showFailure(Object result, int resultCode) {
		if (resultCode == BIND_TIME_OUT_ERROR
				|| resultCode == INTERNAL_ERROR) {
			errorText.setVisibility(View.VISIBLE);
		}
		if (result != null) {
			statusText.setText(result.toString());
		} else {
			statusText.setText("发布失败");
		}
		publishState = -1;
		beaconManager.close();
		loadingImage.clearAnimation();
		loadingImage.setVisibility(View.GONE);
		if (step == 1) {
			step1Icon.clearAnimation();
			rotateAnimation.cancel();
		} else if (step == 2) {
			step2Icon.clearAnimation();
			rotateAnimation.cancel();
		} else if (step == 3) {
			step3Icon.clearAnimation();
			rotateAnimation.cancel();
		} else if (step == 4) {
			step4Icon.clearAnimation();
			rotateAnimation.cancel();
		}
	}

	/**
	 * Brings the UI back to the state before any step: blank step icons, hidden quarters, spinner
	 * running and both buttons drawn disabled. Callers then restart the flow themselves.
	 */
	private void resetViews() {
		// *********重置视图***********\\
		errorText.setVisibility(View.GONE);
		step1Icon.setImageResource(R.drawable.ibeacon_log_s);
		step2Icon.setImageResource(R.drawable.ibeacon_log_s);
		step3Icon.setImageResource(R.drawable.ibeacon_log_s);
		step4Icon.setImageResource(R.drawable.ibeacon_log_s);

		topRightImage.setVisibility(View.GONE);
		bottomRightImage.setVisibility(View.GONE);
		bottomLeftImage.setVisibility(View.GONE);
		topLeftImage.setVisibility(View.GONE);

		loadingImage.startAnimation(spinAnimation);
		loadingImage.setVisibility(View.VISIBLE);
		statusText.setTextColor(getResources().getColor(R.color.transparent));
		primaryButton.setBackgroundResource(R.drawable.pink_button_disabled);
		secondaryButton.setBackgroundResource(R.drawable.pink_button_disabled);
	}

	// step 1: saving the scene
	void startSaveStep() {
		step = 1;
		step1Icon.setImageResource(R.drawable.step_loading);
		// setAnimation and an explicit start are used together because the shared animation was
		// cancelled on the previous icon.
		step1Icon.setAnimation(rotateAnimation);
		rotateAnimation.start();
		statusText.setText("正在保存场景");
		if (hasData) {
			// Without preloaded data nothing is sent here; the flow waits for another message to
			// continue.
			handler7.sendEmptyMessage(2);
		}
	}

	// step 2: searching for the beacon
	void startSearchStep() {
		step1Icon.clearAnimation();
		rotateAnimation.cancel();
		step1Icon.setImageResource(R.drawable.step_done);
		topRightImage.setVisibility(View.VISIBLE);
		step2Icon.setImageResource(R.drawable.step_loading);
		step2Icon.setAnimation(rotateAnimation);
		rotateAnimation.start();
		statusText.setText("正在搜索信标");
		// The target is set before scanning so the connector reports to handler7 for this beacon's
		// uuid/major/minor.
		beaconManager.setTarget(handler7, uuid, major, minor);
		beaconManager.startScan();
		// step becomes 2 only after startScan returns, and onError checks it.
		step = 2;
	}

	// step 3: checking the beacon
	void startCheckStep() {
		step2Icon.clearAnimation();
		rotateAnimation.cancel();
		step2Icon.setImageResource(R.drawable.step_done);
		bottomRightImage.setVisibility(View.VISIBLE);
		step3Icon.setImageResource(R.drawable.step_loading);
		step3Icon.setAnimation(rotateAnimation);
		rotateAnimation.start();
		statusText.setText("正在检测信标");
		step = 3;
	}

	// step 4: publishing the scene
	void startPublishStep() {
		step3Icon.clearAnimation();
		rotateAnimation.cancel();
		step3Icon.setImageResource(R.drawable.step_done);
		bottomLeftImage.setVisibility(View.VISIBLE);
		step4Icon.setImageResource(R.drawable.step_loading);
		step4Icon.setAnimation(rotateAnimation);
		rotateAnimation.start();
		statusText.setText("正在发布场景");
		step = 4;
		// Step 4 goes straight into the confirm request, whose confirmBeacon.do response comes
		// back through isValidResponse.
		new ConfirmBeaconTask(this).execute("");
	}

	void completeSteps() {
		step4Icon.clearAnimation();
		rotateAnimation.cancel();
		step4Icon.setImageResource(R.drawable.step_done);
		topLeftImage.setVisibility(View.VISIBLE);
		step = 0;
	}

	// splits the background into four quarters, one per step
	void updateBitmapToView() {
		int width = contentLayout.getWidth();
		int height = contentLayout.getWidth();
		Log.i(TAG, "updateBitmapToView w:" + width + "  h:" + height);
		Bitmap background = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.publish_circle_bg),
				width, height, true);
		Bitmap topRight = Bitmap.createBitmap(background, width / 2, 0, width / 2, height / 2);
		Bitmap bottomRight = Bitmap.createBitmap(background, width / 2, height / 2, width / 2, height / 2);
		Bitmap bottomLeft = Bitmap.createBitmap(background, 0, height / 2, width / 2, height / 2);
		Bitmap topLeft = Bitmap.createBitmap(background, 0, 0, width / 2, height / 2);
		topRightImage.setImageBitmap(topRight);
		bottomRightImage.setImageBitmap(bottomRight);
		bottomLeftImage.setImageBitmap(bottomLeft);
		topLeftImage.setImageBitmap(topLeft);
	}

	void startPublishTask() {
		new ConfirmBeaconTask(this).execute("");
	}

	/**
	 * Marks success (publishState 2) so the buttons mean "publish again" and "finish", releases
	 * the beacon, and sends message 5 after 300 ms.
	 */
	void onPublishSuccess() {
		statusText.setText("已经发布成功");
		beaconManager.close();
		publishState = 2;
		handler7.sendEmptyMessageDelayed(5, 300L);
		primaryButton.setBackgroundResource(R.drawable.pink_button_enabled);
		secondaryButton.setBackgroundResource(R.drawable.finish_button_bg);
	}

	void onBeaconAvailable() {
		Log.i(TAG, "信标可用");
		statusText.setText("正在配置信标");
		beaconManager.configure();
	}

	@Override
	public final void onCount(int count) {
		this.runOnUiThread(new ShowBeaconCountRunnable(this, count));
	}

	@Override
	public final void onError(String message) {
		if (step == 2) {
			Message msg = handler7.obtainMessage();
			msg.what = BIND_TIME_OUT_ERROR;
			msg.obj = message;
			msg.sendToTarget();
		}
	}

	@Override
	public final void onStatus(boolean status) {
		this.runOnUiThread(new MinorCheckRunnable(this, status));
	}

	@Override
	public final void onStatusMessage(boolean status, String message) {
		if (status) {// 成功
			Log.i(TAG, message);
			handler7.sendEmptyMessage(4);
		} else {// 失败
			Message msg = handler7.obtainMessage();
			msg.what = BIND_TIME_OUT_ERROR;
			msg.obj = message;
			msg.sendToTarget();
		}
	}

	@Override
	public final void onAddress(String name) {
		this.sceneName = name;
	}

	@Override
	protected final boolean isValidResponse(String apiName, String nameValuePairs) {
		try {
			if (apiName.equals("rePublish.do")) {
				JSONObject object = new JSONObject(nameValuePairs);
				userAppId = object.getString("userAppId");
				JSONObject beaconObject = object.getJSONObject("beacon");
				beaconId = beaconObject.getString("id");
				uuid = beaconObject.getString("uuid");
				major = beaconObject.getString("major");
				minor = beaconObject.getString("minor");
				handler7.sendEmptyMessage(1);
			} else if (apiName.equals("confirmBeacon.do")) {
				handler7.sendEmptyMessage(12);
			} else if (apiName.equals("checkBeacon.do")) {
				handler7.sendEmptyMessage(0x91);
			}
		} catch (JSONException e) {
			Log.i(TAG, "json parse exception");
		}
		return super.isValidResponse(apiName, nameValuePairs);
	}

	@Override
	protected final boolean shouldShowMessage(String apiName, String resultCode) {
		if (apiName.equals("checkBeacon.do")) {
			showFailure(resultCode, INTERNAL_ERROR);
		} else {
			showFailure(resultCode, -1);
		}
		return false;
	}

	public void finishCurrentActivity(View view) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 3 is the Bluetooth-enable request from onCreate. Result codes other than OK or
		// CANCELED are ignored.
		if (requestCode == 3) {
			if (resultCode == RESULT_OK) {
				Log.i(TAG, "bluetooth opened!");
				handler7.sendEmptyMessage(1);
			} else if (resultCode == RESULT_CANCELED) {
				Log.i(TAG, "not allow open bluetooth");
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publish_step_status);
		Intent intent = getIntent();
		if (intent != null) {
			hasData = intent.getBooleanExtra("hasData", false);
			fromCoupon = intent.getBooleanExtra("fromCoupon", false);
			if (hasData) {
				userAppId = intent.getStringExtra("userAppId");
				beaconId = intent.getStringExtra("beaconId");
				uuid = intent.getStringExtra("uuid");
				major = intent.getStringExtra("major");
				minor = intent.getStringExtra("minor");
				// The ids are logged in full.
				Log.i(TAG, "userAppId:" + userAppId + " beaconId:" + beaconId
						+ " uuid:" + uuid + " major:" + major + " minor:"
						+ minor);
			}
		}
		Log.i(TAG, "registerReceiver");
		// The receiver is unregistered in onDestroy.
		IntentFilter filter = new IntentFilter("com.obnolia.ibeacon.dataloadsucc");
		filter.addAction("com.obnolia.ibeacon.dataloadfail");
		registerReceiver(dataLoadReceiver, filter);

		contentLayout = (RelativeLayout) findViewById(R.id.content);
		contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				layoutListener);

		statusText = (TextView) findViewById(R.id.status_text);
		errorText = (TextView) findViewById(R.id.error_text);
		loadingImage = (ImageView) findViewById(R.id.loading);
		topRightImage = (ImageView) findViewById(R.id.top_right);
		bottomRightImage = (ImageView) findViewById(R.id.bottom_right);
		bottomLeftImage = (ImageView) findViewById(R.id.bottom_left);
		topLeftImage = (ImageView) findViewById(R.id.top_left);
		step1Icon = (ImageView) findViewById(R.id.step1_image);
		step2Icon = (ImageView) findViewById(R.id.step2_image);
		step3Icon = (ImageView) findViewById(R.id.step3_image);
		step4Icon = (ImageView) findViewById(R.id.step4_image);
		primaryButton = (Button) findViewById(R.id.primary_button);
		secondaryButton = (Button) findViewById(R.id.secondary_button);
		spinAnimation = AnimationUtils.loadAnimation(this, R.anim.spin);
		Interpolator spinInterpolator = new LinearInterpolator();
		spinAnimation.setInterpolator(spinInterpolator);

		rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
		Interpolator rotateInterpolator = new LinearInterpolator();
		rotateAnimation.setInterpolator(rotateInterpolator);
		loadingImage.startAnimation(spinAnimation);

		// A device without the BLE classes throws NoClassDefFoundError while the connector is
		// created or initialised; the screen then shows a toast and closes, and beaconManager may
		// stay null.
		try{
			beaconManager = new BeaconConnector(getApplicationContext());
			beaconManager.setListener(this);
			beaconManager.initialize();
			if (!beaconManager.isBluetoothEnabled()) {
				Intent enableIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableIntent, 3);
			} else {
				handler7.sendEmptyMessage(1);
			}
		}catch(NoClassDefFoundError e){
			Toast.makeText(getApplicationContext(), "此设备还不支持蓝牙4.0功能", Toast.LENGTH_SHORT).show();
			finish();
		}

		// *************initShowCase********************//
		Log.i(TAG, "initShowCase");
		// The hint is built only the first time; the flag is stored under the class name key
		// before the hint is shown.
		if (!PrefsUtils.getBoolean(getApplicationContext(), TAG, false)) {
			PrefsUtils.putBoolean(getApplicationContext(), TAG, true);
			ShowCaseHint hint = new ShowCaseHint(R.id.primary_button,
					4, R.drawable.please_click);
			hint.activate();
			hint.dismiss();
			showCaseView = new ShowCaseView(this);
			showCaseView.addStep(hint);
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending messages are dropped so none of them runs the step methods against a destroyed
		// screen.
		handler7.removeCallbacksAndMessages(null);
		try {
			unregisterReceiver(dataLoadReceiver);
		} catch (Exception e) {
		}
		// The null check covers the NoClassDefFoundError path in onCreate.
		if (beaconManager != null) {
			beaconManager.disconnect();
			beaconManager.close();
			beaconManager = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("SplashScreen");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The lock is acquired on resume unless already held, and released in onStop, keeping the
		// screen bright while publishing. Exceptions in onStop are swallowed.
		if (wakeLock == null) {
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "ibeacon");
		}
		if (!wakeLock.isHeld()) {
			wakeLock.acquire();
		}
		com.umeng.analytics.MobclickAgent.onPageStart("SplashScreen");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			wakeLock.release();
		} catch (Exception e) {
		}
	}

	public void publishAgain(View view) {
		// State 1 restarts the whole flow. State 2 resets the views and asks the server to
		// republish. A failed state (-1) does nothing, so only retryPublish leaves it.
		if (publishState == 1) {// 再次尝试
			publishState = 0;
			resetViews();
			handler7.sendEmptyMessage(1);
		} else if (publishState == 2) {// 再次发布
			publishState = 0;
			resetViews();
			new RepublishTask(this).execute("");
		} else if (publishState == -1) {
			Log.i(TAG, "保存失败，do noting");
		}
	}

	public void publishFinish(View view) {
		// Button meaning depends on publishState: after success it opens the scene list and
		// closes; in state 1 it only closes; in any other state it does nothing.
		if (publishState == 2) {// 结束发布
			startActivity(new Intent(getApplicationContext(),
					SceneActivityNew.class));
			finish();
		} else if (publishState == 1) {// 退出
			finish();
		}
	}

	/**
	 * Unlike publishAgain, this restarts the flow from any state, including after a failure.
	 */
	public void retryPublish(View view) {
		publishState = 0;
		resetViews();
		handler7.sendEmptyMessage(1);
	}
}

/*
 * Drives one beacon's transmit-power screen over Bluetooth LE: it scans, connects to a GATT
 * server, finds the service's characteristics and writes a one-value power level. startScan starts
 * a scan with leScanCallback, connectGatt stops it and opens a connection whose events go to
 * gattCallback, and handleServices stores the notify, read and write characteristics in fields.
 * sendLevel writes only while connected is set. The callbacks and the handler receive this
 * activity, so they share its fields; the three level buttons start disabled and dimmed and
 * enableControls re-enables them.
 */
package com.obnolia.ibeacon.activities;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.beacon.HexUtil;
import com.obnolia.ibeacon.ui.CircleExpandingView;

import java.util.List;

public class BeaconSettingActivity extends Activity {
	Handler handler;
	private BluetoothManager bluetoothManager;
	BluetoothAdapter bluetoothAdapter;
	BluetoothGatt bluetoothGatt;
	/**
	 * This value is compared against characteristic UUIDs in handleServices to pick the write
	 * characteristic; it is not compared against service UUIDs.
	 */
	public static String serviceUuid = "0000fff8-0000-1000-8000-00805f9b34fb";
	String deviceAddress;
	BluetoothDevice bluetoothDevice;
	BluetoothGattCharacteristic notifyCharacteristic;
	BluetoothGattCharacteristic writeCharacteristic;
	BluetoothGattCharacteristic readCharacteristic;
	boolean connected;
	String logTag = BeaconSettingActivity.class.getSimpleName();
	LinearLayout scanLayout;
	/**
	 * Message codes for handler; onCreate sends MSG_FINISH on systems that are too old.
	 */
	static int MSG_FINISH = 1;
	static int MSG_CONNECTED = 2;
	static int MSG_DISCONNECTED = 3;
	static int MSG_SERVICES_FOUND = 4;
	static int MSG_POWER_WRITTEN = 5;
	static int MSG_RETRY = 6;
	static int MSG_DEVICE_FOUND = 7;
	static int MSG_POWER_READ = 8;
	private int sdkVersion = Build.VERSION.SDK_INT;
	private TextView nameText;
	private String deviceName;
	String deviceMac;
	private LinearLayout controlLayout;
	CircleExpandingView expandingView;
	TextView statusText;
	TextView subtitleText;
	Button farButton;
	Button midButton;
	Button nearButton;
	/**
	 * reconnect sets this to 0 when the user taps and adds one on each call made without a view.
	 */
	int retryCount;
	/**
	 * Maps the tapped button to a level: far gives 2, mid 1, near 0. An unmatched id keeps the
	 * default 2.
	 */
	public void changeStatus(View paramView) {
		int id = paramView.getId();
		int level = 2;
		if (id == R.id.setting_clickable_far) {
			level = 2;
		} else if (id == R.id.setting_clickable_mid) {
			level = 1;
		} else if (id == R.id.setting_clickable_near) {
			level = 0;
		}
		sendLevel(level);
	}
	int currentLevel;
	/**
	 * The value is written only when it differs from currentLevel and connected is true; otherwise
	 * the tap is ignored. Synchronized so that two taps cannot interleave setValue and
	 * writeCharacteristic on the shared characteristic.
	 */
	private synchronized void sendLevel(int level){
		if (currentLevel != level && connected) {
			writeCharacteristic.setValue(HexUtil.intToBytes(level,1));
			bluetoothGatt.writeCharacteristic(writeCharacteristic);
		}
	}

	public void finishCurrentActivity(View view) {
		finish();
	}

	/**
	 * 蓝牙调用回调
	 */
	BluetoothAdapter.LeScanCallback leScanCallback;

	// 档位对应的距离范围
	static String levelText(int level) {
		// Level to range label, for example 1 gives "0~27m"; any level other than 0, 1 or 2 gives
		// an empty string.
		return level == 2 ? "0~50m" : level == 1 ? "0~27m" : level == 0 ? "0~7m" : "";
	}

	/**
	 * Looks only inside the service whose UUID matches the literal below, then sorts its
	 * characteristics by UUID into notifyCharacteristic, readCharacteristic and
	 * writeCharacteristic. A null list is only logged, so the fields keep their earlier values.
	 */
	static void handleServices(BeaconSettingActivity activity, List<BluetoothGattService> gattServices) {
		Log.i(activity.logTag, "displayGattServices");
		if (gattServices == null) {
			Log.e(activity.logTag, "gattServices is null");
		} else {
			Log.i(activity.logTag, "gattServices leght:" + gattServices.size());
			for (BluetoothGattService service : gattServices) {
				if (service.getUuid().toString().equals("00000101-0000-1000-8000-00805f9b34fb")) {
					Log.i(activity.logTag, "discover GattServices 0101");
					for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
						String uuid = characteristic.getUuid().toString();
						characteristic.getValue();
						if (uuid.equals("0000fff3-0000-1000-8000-00805f9b34fb")) {
							activity.notifyCharacteristic = characteristic;
							// The read is scheduled 300 ms later through the handler instead of
							// being issued from this callback.
							activity.handler.postDelayed(new ReadCharacteristicRunnable(activity), 300L);
						} else if (uuid.equals("0000fff2-0000-1000-8000-00805f9b34fb")) {
							activity.readCharacteristic = characteristic;
						} else if (uuid.equals(serviceUuid)) {
							activity.writeCharacteristic = characteristic;
						}
					}
				}
			}
		}
	}

	/**
	 * Returns true only when connectGatt was actually called. A null adapter or null address logs
	 * a warning and returns false.
	 */
	static boolean connectGatt(BeaconSettingActivity activity, String address) {
		boolean started = false;
		if (activity.bluetoothAdapter != null && address != null) {
			// Scanning is stopped before connecting, so a later scan result does not start a
			// second connection.
			activity.bluetoothAdapter.stopLeScan(activity.leScanCallback);
			activity.bluetoothDevice = activity.bluetoothAdapter.getRemoteDevice(address);
			if (activity.bluetoothDevice == null) {
				Log.w(activity.logTag, "Device not found.  Unable to connect.");
			} else {
				if (activity.bluetoothGatt != null) {
					// Any earlier connection is closed first, so the activity holds a single
					// BluetoothGatt.
					activity.bluetoothGatt.close();
				}
				// autoConnect is false, so this is a direct connection attempt. Its events arrive
				// on gattCallback.
				activity.bluetoothGatt = activity.bluetoothDevice.connectGatt(activity.getApplicationContext(), false, activity.gattCallback);
				Log.d(activity.logTag, "Trying to create a new connection.");
				activity.deviceAddress = address;
				started = true;
			}
		} else {
			Log.w(activity.logTag, "BluetoothAdapter not initialized or unspecified address.");
		}
		return started;
	}

	final BluetoothGattCallback gattCallback;
	View.OnFocusChangeListener focusListener;
	/**
	 * Hides the idle-scan layout and shows the searching status before scanning begins.
	 */
	private void startScan(){
		scanLayout.setVisibility(View.GONE);
		statusText.setText("正在搜索");
		this.bluetoothAdapter.startLeScan(this.leScanCallback);
	}
	/**
	 * A null view marks an automatic retry and counts it; a real view is a user tap and restarts
	 * the count. Either way the running scan is stopped and a fresh one is started.
	 */
	public void reconnect(View v){
		if(v != null){
			this.retryCount = 0;
		}else{
			this.retryCount++;
		}
		Log.i(this.logTag, "retrycount:"+this.retryCount);
		bluetoothAdapter.stopLeScan(this.leScanCallback);
		startScan();
	}
	/**
	 * Dims the controls to 70% opacity, blocks the three level buttons and starts the
	 * expanding-circle animation. enableControls restores opacity and buttons but does not stop
	 * the animation.
	 */
	public final void disableControls(){
		controlLayout.setAlpha(0.7f);
		this.farButton.setEnabled(false);
		this.midButton.setEnabled(false);
		this.nearButton.setEnabled(false);
		this.expandingView.startExpand();
	}
	public final void enableControls(){
		controlLayout.setAlpha(1.0f);
		this.farButton.setEnabled(true);
		this.midButton.setEnabled(true);
		this.nearButton.setEnabled(true);
	}
	
	/**
	 * The handler and the callbacks are built here, before onCreate, so they already exist when
	 * views are wired and scanning starts. Each one gets this activity.
	 */
	public BeaconSettingActivity() {
		this.handler = new BeaconSettingHandler(this);
		this.leScanCallback = new BeaconScanCallback(this);
		this.gattCallback = new BeaconGattCallback(this);
		this.focusListener = new ClickOnFocusListener(this);
	}
	
	@Override
	protected void onActivityResult(int paramInt1, int paramInt2,
			Intent paramIntent) {
		super.onActivityResult(paramInt1, paramInt2, paramIntent);
		// Request code 1 matches the enable-Bluetooth request made in onResume. If the user
		// refuses, the screen closes.
		if (paramInt1 == 1) {
			if (paramInt2 == Activity.RESULT_OK) {
				Log.i(this.logTag, "bluetooth opened!");
			} else if (paramInt2 == Activity.RESULT_CANCELED) {
				Log.i(this.logTag, "not allow open bluetooth");
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_setting);
		Intent intent = getIntent();
		if(intent!=null){
			// The "tag" extra is the title shown on screen; when it is empty, a fixed default name
			// is used.
			this.deviceName = intent.getStringExtra("tag"); 
			this.deviceMac = intent.getStringExtra("mac"); 
			if(TextUtils.isEmpty(deviceName)){
				deviceName = "微标";
			}
			Log.i(logTag, "name:"+this.deviceName+"  mac:"+deviceMac);
		}
		//按钮初始化
		this.scanLayout = (LinearLayout) findViewById(R.id.setting_idle_scan);
		this.controlLayout = (LinearLayout) findViewById(R.id.beforehand_controls);
		this.farButton = (Button) findViewById(R.id.setting_clickable_far);
		this.midButton = (Button) findViewById(R.id.setting_clickable_mid);
		this.nearButton = (Button) findViewById(R.id.setting_clickable_near);
		this.farButton.setOnFocusChangeListener(this.focusListener);
		this.midButton.setOnFocusChangeListener(this.focusListener);
		this.nearButton.setOnFocusChangeListener(this.focusListener);
		this.expandingView = (CircleExpandingView) findViewById(R.id.setting_animation_layout);
		this.statusText = (TextView) findViewById(R.id.setting_status_text);
		this.subtitleText = (TextView) findViewById(R.id.setting_status_subtitle);
		this.nameText = (TextView) findViewById(R.id.titlebar_text);
		this.nameText.setText(deviceName);
		//检测蓝牙模块
		if (this.sdkVersion < 18){//调用了蓝牙4.0之后的API，所以4.3以上
			Toast.makeText(getApplicationContext(), "当前系统版本暂不支持蓝牙4.0功能", Toast.LENGTH_LONG).show();
			this.handler.sendEmptyMessageDelayed(BeaconSettingActivity.MSG_FINISH, 500L);
		}else{
			if(this.bluetoothManager == null){
				this.bluetoothManager = (BluetoothManager)getSystemService(Context.BLUETOOTH_SERVICE);
				if(this.bluetoothManager == null){
					Log.e(this.logTag, "Unable to initialize BluetoothManager.");
				}
			}
			this.bluetoothAdapter = this.bluetoothManager.getAdapter();
			if(this.bluetoothAdapter == null){
				Log.e(this.logTag, "Unable to obtain a BluetoothAdapter.");
			}
		}
		// Controls start disabled whatever the branch above, so no level can be sent before a
		// connection exists.
		disableControls();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any exception is swallowed, for example when no GATT connection was ever created.
		try{
			bluetoothAdapter.stopLeScan(leScanCallback);
			bluetoothGatt.close();
		}catch(Exception e){
			
		}
	}
	
	@Override
	public void onPause(){
		super.onPause();
		// Ends the analytics page session started in onResume.
		com.umeng.analytics.MobclickAgent.onPageEnd("SplashScreen");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// With no adapter nothing is started. With the adapter off, the system enable dialog is
		// requested and its answer comes back in onActivityResult.
		if (this.bluetoothAdapter == null) {
			// 没有可用的蓝牙适配器，无法扫描
		} else if (!this.bluetoothAdapter.isEnabled()) {//当前蓝牙被关閉
			Intent intent = new Intent(
					"android.bluetooth.adapter.action.REQUEST_ENABLE");
			//调系统的api弹出选择框，询问用户是否打开蓝牙
			startActivityForResult(intent, 1);
		} else if (this.sdkVersion >= 18 && !connected) {//开启扫描程序
			// Scans only when no connection exists, so resuming an already connected screen does
			// not rescan.
			startScan();
		}
		com.umeng.analytics.MobclickAgent.onPageStart("SplashScreen");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
}

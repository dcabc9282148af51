/*
 * Shows the signed-in user's beacons, fetched from the server, beside a sliding left menu that
 * holds a UserInfoFragment. onResume loads the list whenever it is empty. On API 18 and above it
 * also either asks once for Bluetooth to be enabled, or starts an LE scan plus a Timer that runs
 * BeaconTimeoutTask. onPause tears the scan and the Timer down again. onSuccess and onFailure turn
 * server replies into Beacon objects, a MAC string and messages on uiHandler, which the UI reacts
 * to. The beacons list and macBuffer are shared by the loading, display and refresh paths.
 */
package com.obnolia.ibeacon.activities;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.adapter.DeviceAdapter;
import com.obnolia.ibeacon.beacon.Beacon;
import com.obnolia.ibeacon.menu.UserInfoFragment;
import com.obnolia.ibeacon.utils.JsonUtils;
import com.obnolia.ibeacon.utils.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MyBeaconActivity extends SlidingFragmentActivity implements ResultCallback{

	String tag = MyBeaconActivity.class.getSimpleName();
	ListView beaconListView;
	DeviceAdapter beaconAdapter;
	TextView headerText,footerText;
	Button bottomButton;
	List<Beacon> beacons = new ArrayList<Beacon>();
	View loadingView;
	/**
	 * Holds every known MAC, each followed by two spaces. For two beacons it reads "AA:.. BB:.. "
	 * with double-space separators.
	 */
	StringBuffer macBuffer = new StringBuffer();
	int sdkVersion = Build.VERSION.SDK_INT;
	BluetoothAdapter bluetoothAdapter;
	BeaconActionCallback itemListener;
	boolean bluetoothEnabled = true;
	EditText searchEdit;
	private BluetoothManager bluetoothManager;
	TextView dialogTitle,dialogSubtitle,dialogOkButton,dialogCancelButton;
	EditText nameEdit;
	String selectedMac,selectedName,userName;
	int selectedPosition;
	/**
	 * Starts true and is cleared on the first enable prompt. The system dialog is therefore shown
	 * at most once per activity instance, even though onResume runs again when the dialog returns.
	 */
	private boolean enableRequested = true;
	private Timer scanTimer;
    private TimerTask scanTask;
	
	Handler uiHandler = new MyBeaconHandler(this);
	
	BluetoothAdapter.LeScanCallback leScanCallback = new BeaconScanCallback2(this);
	
	public void showLeftMenu(View view){
		finish();
	}
	
	public void finishCurrentActivity(View view){
		finish();
	}
	
	public void test1(View view){
		Log.i(tag, "test1 click");
	}
	
	public void test2(View view){
		Log.i(tag, "test2 click");
	}
	
	// 初始化讯标列表及其适配器
	void initBeaconList(){
		beaconListView = (ListView) findViewById(R.id.beacon_list_view);
		TextView emptyText = (TextView) findViewById(R.id.beacon_empty_text);
		beaconListView.setEmptyView(emptyText);
		beaconAdapter = new DeviceAdapter(getApplicationContext());
		beaconAdapter.setActivity(this);
		beaconAdapter.setActionCallback(itemListener);
		beaconListView.setAdapter(beaconAdapter);
	}
	
	@SuppressWarnings("deprecation")
	public final void showRenameDialog(){
		Log.i(tag, "updateName");
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
		android.view.WindowManager.LayoutParams lp =  dialog.getWindow().getAttributes(); 
		lp.width = (int) (display.getWidth() * 0.85);
		Window window = dialog.getWindow();
		View itemView = View.inflate(this, R.layout.beacon_rename_dialog_layout, null);
		window.setContentView(itemView); 
		// Clearing these two flags lets the EditText inside the AlertDialog take focus and bring
		// up the soft keyboard.
		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		dialogTitle = (TextView) itemView.findViewById(R.id.item_title_text);
		dialogTitle.setText("请输入修改名称");
		dialogSubtitle = (TextView) itemView.findViewById(R.id.item_subtitle_text);
		dialogSubtitle.setVisibility(View.GONE);
		dialogOkButton = (TextView) itemView.findViewById(R.id.dialog_ok_button);
		dialogOkButton.setOnClickListener(new RenameBeaconListener(this, dialog));
		dialogCancelButton = (TextView) itemView.findViewById(R.id.dialog_cancel_button);
		dialogCancelButton.setOnClickListener(new DismissRenameBeaconDialogListener(this, dialog));
		nameEdit = (EditText) itemView.findViewById(R.id.modify_beacon_edit);
		nameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		InputMethodManager imm=(InputMethodManager) nameEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	// 列表行显示：名称、MAC、所运行的场景
	void resetAdapterData(){
		for(Beacon beacon : beacons){
			beacon.name = beacon.tag;
			beacon.detail = beacon.mac;
			beacon.description = beacon.appName;
		}
	}
	
	void refreshMacList(){
		// Rebuilds from scratch. Without the reset, the MACs that onSuccess already appended would
		// appear twice.
		macBuffer.setLength(0);
		for(Beacon beacon : beacons){
			macBuffer.append(beacon.mac);
			macBuffer.append("  ");
		}
	}
	
	public void load_again(View view){
		// The loading view is made visible before the task starts, so it covers the whole reload.
		loadingView.setVisibility(View.VISIBLE);
		new LoadBeaconsTask(MyBeaconActivity.this).execute("");
	}
	
	@Override
	public final void onSuccess(final String url,String resultStr) {
		try {
			JSONObject jobj = (JSONObject)new JSONTokener(resultStr).nextValue();
			String code = jobj.getString("code");
			String msg = jobj.getString("msg");
			Log.i(tag, "code:"+code+" -- msg:"+msg);
			// Only code "0" is a success. Any other code goes to the error branch, which posts
			// what=2 with the server message.
			if(code.equals("0")){
				if(url.equals("myBeacons.do")){
					JSONObject resultObj = jobj.getJSONObject("result");
					String items = resultObj.getString("items");
					List list = JsonUtils.jsonArrayToList(items);
					Log.i(tag, "size:"+list.size());
					for(Object obj:list){
						Beacon iBeacon = new Beacon();
						Map map = (Map) obj;
						iBeacon.appName = (String)map.get("appName");
						String mac = (String)map.get("mac");
						// Dashed MACs are normalised to colons, so "AA-BB-CC-DD-EE-FF" becomes
						// "AA:BB:CC:DD:EE:FF". Stored and scanned forms then match.
						if(mac.contains("-")){
							mac = mac.replaceAll("-", ":");
						}
						iBeacon.mac = mac;
						iBeacon.id = (String)map.get("id");
						Log.i(tag, "id:"+iBeacon.id);
						macBuffer.append(mac);
						macBuffer.append("  ");
						iBeacon.tag = (String)map.get("tag");
						// New beacons are appended to the existing list without clearing it first.
						beacons.add(iBeacon);
					}
					Log.i(tag, "macconbine:"+macBuffer.toString());
					// Posts what=1 when at least one beacon is listed and what=4 when the list is
					// empty.
					if(beacons.size() >0){
						uiHandler.sendEmptyMessage(1);
					}else{
						uiHandler.sendEmptyMessage(4);
					}
				}else if(url.equals("unbindDevice.do")){
					Message msg2 = uiHandler.obtainMessage();
					// Unbinding and renaming also post what=1, with a string in obj telling them
					// apart from a list load.
					msg2.obj = "unbind_device";
					msg2.what = 1;
					msg2.sendToTarget();
				}else if(url.equals("updateBeacons.do")){
					Message msg3 = uiHandler.obtainMessage();
					msg3.obj = "change_name";
					msg3.what = 1;
					msg3.sendToTarget();
				}
				
			}else{
				// A "not logged in" reply broadcasts a logout first. It then still falls through
				// to the generic error message below.
				if(code.equals("117") && msg.equals("用户未登录")){
					// 用户未登录，通知退出登录
					sendBroadcast(new Intent("com.obnolia.ibeacon.loginout.succ"));
				}
				Log.i(tag, "请求失败");
				Message msg2 = uiHandler.obtainMessage();
				msg2.what = 2;
				msg2.obj = msg;
				msg2.sendToTarget();
			}
		} catch (JSONException | ClassCastException e) {
		}
	}

	@Override
	public final void onFailure(String url,String msg) {
		Message msg2 = uiHandler.obtainMessage();
		msg2.what = 2;
		msg2.obj = msg;
		msg2.sendToTarget();
	}
	 
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the ACTION_REQUEST_ENABLE call in onResume.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				Log.i(tag, "bluetooth opened!");
				bluetoothEnabled = true;
			}
			else if (resultCode == RESULT_CANCELED) {
				Log.i(tag, "not allow open bluetooth");
				bluetoothEnabled = false;
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_beacon_main);
		
		bottomButton = (Button) findViewById(R.id.beacons_bottom_button);
		loadingView = findViewById(R.id.loading_view_layout);
		
		UserInfoFragment userInfoFragment = new UserInfoFragment();
		d();
		getSupportFragmentManager().beginTransaction().replace(R.id.id_left_menu_frame, userInfoFragment).commit();
		SlidingMenu sm = e();
		sm.a(0);
		sm.f();
		sm.b(0);
		sm.a(1.0f);
		sm.c(2);
		sm.b(0f);
		sm.a(new SideMenuListener(this,userInfoFragment));
		
		// Below API 18, a toast is shown and what=5 is posted after 500 ms. No adapter is
		// obtained, so bluetoothAdapter stays null and onResume and onPause skip all scanning.
		if(sdkVersion < 18){
			Toast toast = Toast.makeText(getApplicationContext(), "当前系统版本暂不支持蓝牙4.0功能", Toast.LENGTH_LONG);
			toast.show();
			uiHandler.sendEmptyMessageDelayed(5, 500);
		}else{
			if (bluetoothManager == null) {
	            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
	            if (bluetoothManager == null) {
	                Log.e(tag, "Unable to initialize BluetoothManager.");
	            }
	        }
			
			if (bluetoothManager != null) {
				bluetoothAdapter = bluetoothManager.getAdapter();
			}
			if (bluetoothAdapter == null) {
	        	Log.e(tag, "Unable to obtain a BluetoothAdapter.");
			}
		}
		// Created before initBeaconList, which hands it to the adapter.
		itemListener = new BeaconActionListener(this);
		initBeaconList();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops pending messages, including the delayed what=5, so none arrive after the activity
		// is gone.
		uiHandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleanup runs whenever an adapter exists. Timer and task are both nulled because a
		// cancelled Timer or TimerTask cannot be scheduled again; onResume creates new ones.
		if(bluetoothAdapter != null){
			try{
				if (scanTimer != null) {
	                scanTimer.cancel();
	                scanTimer = null;
	            }
	            if (scanTask != null) {
	            	scanTask.cancel();
	            	scanTask = null;
	            }
	            // Stops the LE scan with the same callback object that onResume registered.
	            bluetoothAdapter.stopLeScan(leScanCallback);
			}catch(Exception e){
			}
			com.umeng.analytics.MobclickAgent.onPageEnd("SplashScreen");
			com.umeng.analytics.MobclickAgent.onPause(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(tag, "version:"+sdkVersion);
		// Loads only while the list is empty. That keeps a return to this screen from appending
		// the same beacons again.
		if(beacons.size() == 0)
		new LoadBeaconsTask(MyBeaconActivity.this).execute(new String[]{""});
		if(bluetoothAdapter != null && !bluetoothAdapter.isEnabled() && enableRequested){
			// Clearing enableRequested before launching keeps the next onResume from prompting
			// again. If the user enabled Bluetooth, that next onResume takes the scan branch
			// instead.
			enableRequested = false;
			bluetoothEnabled = false;
			Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        	startActivityForResult(intent, 1);
		}else if(sdkVersion >= 18 && bluetoothAdapter != null && bluetoothAdapter.isEnabled()){
			try{
				bluetoothAdapter.startLeScan(leScanCallback);
				// A new Timer is created because onPause cancels and nulls it. A cancelled Timer
				// cannot be scheduled again.
				if (scanTimer == null) {
		            scanTimer = new Timer();
		        }
		        // 初始化定时任务
		        if (scanTask == null) {
		        	scanTask = new BeaconTimeoutTask(MyBeaconActivity.this);
		        }
		        // 3秒后启动定时任务，每3秒执行一次
				if(scanTimer != null && scanTask != null){
		            // Schedules the task to first run after 3000 ms and then repeat every 3000 ms.
		            scanTimer.schedule(scanTask, 3000, 3000);
				}
			}catch(Exception e){
				Log.e(tag, "scan ble error!");
				// A failed scan start is recorded by marking Bluetooth as unavailable.
				bluetoothEnabled = false;
			}
		}
		com.umeng.analytics.MobclickAgent.onPageStart("SplashScreen");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	
}

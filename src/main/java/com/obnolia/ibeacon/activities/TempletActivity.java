/*
 * Loads the template list for one app from templateList.do and shows it in a paging switch view.
 * The reply replaces templateList, and the entry whose name holds a fixed marker text moves into
 * customPoster. The handler then gets message 1 when items arrived, 4 when the list is empty and 3
 * on any failure. Page changes set currentIndex, which giveThumbs, the like reply and gotoWave all
 * read to find the selected entry. The view stays hidden until onLoadComplete, and page text
 * produced before then is held in pageText.
 */
package com.obnolia.ibeacon.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnolia.ibeacon.BeaconListenerManager;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.ui.DataLoadListener;
import com.obnolia.ibeacon.ui.MySwitchViewCommon;
import com.obnolia.ibeacon.ui.OnSwitchListener;
import com.obnolia.ibeacon.ui.ShowCaseHint;
import com.obnolia.ibeacon.ui.ShowCaseView;
import com.obnolia.ibeacon.ui.TempletView;
import com.obnolia.ibeacon.utils.DeviceInfo;
import com.obnolia.ibeacon.utils.JsonUtils;
import com.obnolia.ibeacon.utils.PrefsUtils;
import com.obnolia.ibeacon.utils.RequestHelper;
import com.obnolia.ibeacon.utils.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Also acts as the ResultCallback for its own requests and is registered with switchView as both
 * its page and state listener.
 */
public class TempletActivity extends Activity implements OnSwitchListener, DataLoadListener, ResultCallback {
	public static String[] imageUrls = { "http://img31.mtime.cn/mg/2014/09/01/093630.14934540_270X405X4.jpg", "http://img31.mtime.cn/mg/2014/09/30/145438.41392832_270X405X4.jpg", "http://img31.mtime.cn/mg/2014/09/09/095439.24895990_270X405X4.jpg", "http://img31.mtime.cn/mg/2014/10/13/151034.85474901_270X405X4.jpg", "http://img31.mtime.cn/mg/2014/09/23/084444.96794628_270X405X4.jpg", "http://img31.mtime.cn/mg/2014/08/15/104026.33444853_270X405X4.jpg",
			"http://img31.mtime.cn/mg/2014/09/26/151251.44963343_270X405X4.jpg" };
	/**
	 * Doubles as the preferences key of the one-time guide flag.
	 */
	static final String tag = TempletActivity.class.getSimpleName();
	/**
	 * Receives messages 1, 3 and 4 from onSuccess, and message 3 with the failure text from
	 * onFailure.
	 */
	private Handler handler = new TempletHandler(TempletActivity.this);

	MySwitchViewCommon switchView;

	private RelativeLayout topLayout;
	private TextView titleText;

	private LinearLayout galleryContainer;

	TextView pageIndicator;
	private String appId;
	private String appName;

	/**
	 * Zero-based entry in templateList that actions apply to, set by onSwitched.
	 */
	int currentIndex;

	List<Map<String, String>> templateList = new ArrayList<Map<String, String>>();
	Button actionButton;
	View loadingView;
	String templateId;
	/**
	 * Set in onCreate; initMySwitchViewData clears it so listener wiring and the guide happen
	 * once.
	 */
	boolean firstLoad;
	/**
	 * Page text computed while switchView was not visible, later shown by onLoadComplete.
	 */
	private String pageText;
	/**
	 * Entry taken out of templateList by extractCustomPoster; null until a list containing it
	 * arrives.
	 */
	Map<String, String> customPoster;
	View emptyView;
	ShowCaseView guideView;

	/**
	 * The first call wires switchView's listeners, gives it the list while it is invisible and may
	 * add the guide; later calls only pass the new list. Either way emptyView is shown when a
	 * custom poster entry exists.
	 */
	static void initMySwitchViewData(TempletActivity activity) {
		if (activity.firstLoad) {
			Log.i(tag, "initMySwitchViewData ");
			activity.firstLoad = false;
			// Invisible rather than visible, so any onSwitched call before onLoadComplete stores
			// the page text in pageText instead of showing it.
			activity.switchView.setVisibility(View.INVISIBLE);
			activity.switchView.setPageListener(activity);
			activity.switchView.setStateListener(activity);
			activity.switchView.setData(activity.templateList);
			Log.i(tag, "initShowCase");
			// the guide is shown only the first time
			if (!PrefsUtils.getBoolean(activity.getApplicationContext(), tag, false)) {
				PrefsUtils.putBoolean(activity.getApplicationContext(), tag, true);
				ShowCaseHint guide = new ShowCaseHint(R.id.scene_invisible_layout, 5, R.drawable.guide_templet);
				activity.guideView = new ShowCaseView(activity);
				activity.guideView.addStep(guide);
			}
		} else {
			activity.switchView.setData(activity.templateList);
		}
		if (activity.customPoster != null) {
			activity.emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Moves the first entry whose name contains the marker text out of templateList into
	 * customPoster, so the list shrinks by one. With no match, customPoster keeps its previous
	 * value.
	 */
	private void extractCustomPoster() {
		for (Map<String, String> temp : templateList) {
			if (temp.get("name").contains("自定义海报")) {
				customPoster = temp;
				// Breaking right after the removal stops the for-each loop before it walks the
				// changed list again.
				templateList.remove(temp);
				break;
			}
		}
	}

	/**
	 * Sends device info and appId to templateList.do; the reply comes back through onSuccess or
	 * onFailure with that address.
	 */
	private void loadTemplates() {
		Map<String, String> args = new HashMap<String, String>();
		args.put("qua", DeviceInfo.getDeviceInfo());
		args.put("appId", appId);
		RequestHelper.sendGetRequest("templateList.do", args, this);
	}

	@Override
	public final void onSwitched(int index, int size) {
		// An empty list hides the view and runs TempletClearRunnable on the UI thread.
		if (size == 0) {
			switchView.setVisibility(View.GONE);
			runOnUiThread(new TempletClearRunnable(this));
		} else {
			// currentIndex is one past the reported index, wrapping. With size 5, index 2 gives 3
			// and the text "3/5"; index 4 gives 0 and the text "5/5".
			currentIndex = (index + 1) % size;
			if (switchView.getVisibility() == View.VISIBLE) {
				pageIndicator.setText((index % size + 1) + "/" + size);
			} else {
				// Saved instead of shown while the view is hidden, so onLoadComplete can display
				// it later.
				pageText = (index % size + 1) + "/" + size;
				pageIndicator.setText("");
			}
		}

	}

	@Override
	public final void onSuccess(String address, String json) {
		try {
			Log.i(tag, "dealWithJson address:" + address);
			Log.i(tag, "dealWithJson json:" + json);
			// Assumes the body is a JSON object with "code" and "msg". A body that is not, or
			// lacks a field, is reported as message 3.
			JSONObject object = (JSONObject) new JSONTokener(json).nextValue();
			String code = object.getString("code");
			String msg = object.getString("msg");
			Log.i(tag, "code:" + code + " -- msg:" + msg + "---address:" + address);
			// A like reply with code 0 updates the selected entry in place, then rotates the list
			// and resets the view data.
			if (address.equals("tempLike.do")) {
				Log.i(tag, "dealWithJson jinru");
				Log.i(tag, "dealWithJson code:" + code);
				if (code.equals("0")) {
					JSONObject result = object.getJSONObject("template");
					String likeCnt = result.getString("likeCnt");
					Log.i(tag, "dealWithJson likeCnt:" + likeCnt);
					// Uses currentIndex as it is when the reply arrives, not as it was when the
					// like was sent.
					Map<String, String> temp = templateList.get(currentIndex);
					temp.remove("liked");
					temp.put("liked", "Y");
					temp.remove("likeCnt");
					temp.put("likeCnt", likeCnt);
					TempletView.animating = true;
					// Moves the first entry to the end before resetting the data: [A, B, C]
					// becomes [B, C, A].
					templateList.add(templateList.remove(0));
					switchView.setData(templateList);
				}
			}

			if (address.equals("templateList.do")) {
				// "result" is read before the code check. A reply without it throws and the catch
				// sends message 3.
				JSONObject result = object.getJSONObject("result");
				Log.i(tag, "dealWithJson result:" + result + ",address:" + address);
				if (code.equals("0")) {
					Log.i(tag, "getdata successful");
					String items = result.getString("items");
					// The old list object is dropped, so indexes into it no longer apply.
					templateList = JsonUtils.jsonArrayToList(items);
					Log.i(tag, "size:" + templateList.size());
					// A non-empty list first loses its marker entry, so message 1 can follow with
					// an empty templateList when that entry was the only one.
					if (templateList.size() > 0) {
						extractCustomPoster();
						handler.sendEmptyMessage(1);
					} else {
						Log.i(tag, "无数据");
						handler.sendEmptyMessage(4);
					}
				} else {
					Log.i(tag, "请求失败");
					handler.sendEmptyMessage(3);
				}
			}
		} catch (JSONException | ClassCastException e) {
			Log.e(tag, "dealWithJson parse error, address:" + address, e);
			// Parse failures on login.do or checkUpdate.do replies post no error message; every
			// other address gets message 3.
			if (!address.equals("login.do") && !address.equals("checkUpdate.do")) {
				handler.sendEmptyMessage(3);
			}
		}
	}

	@Override
	public final void onFailure(String address, String fail) {
		// Uses the same address exclusions as the parse-error path; the failure text travels in
		// message.obj.
		if (!address.equals("login.do") && !address.equals("checkUpdate.do")) {
			Message message = handler.obtainMessage();
			message.obj = fail;
			message.what = 3;
			message.sendToTarget();
		}
	}

	@Override
	public final void onLoadComplete() {
		// Hides the button and loading bar, shows the view and displays the page text saved by
		// onSwitched while the view was hidden.
		actionButton.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		switchView.setVisibility(View.VISIBLE);
		pageIndicator.setText(pageText);
	}

	public void giveThumbs(View view) {
		Log.i(tag, "giveThumbs ");
		Map<String, String> temp = templateList.get(currentIndex);
		// Likes only an entry marked "N" while the user is logged in; an entry without a liked key
		// is ignored.
		if (temp.containsKey("liked") && temp.get("liked").equals("N") && UILApplication.isLoggedIn) {
			new TempletLikeTask(this).execute();
		}
	}

	/**
	 * Opens WaveActivity for the custom poster entry. It needs customPoster set by a loaded list,
	 * and it sends no pos extra.
	 */
	public void gotoCustom(View view) {
		Log.i(tag, "gotoCustom");
		Intent temp = new Intent(this, WaveActivity.class);
		temp.putExtra("appId", appId);
		temp.putExtra("appName", appName);
		templateId = customPoster.get("id");
		String templateName = customPoster.get("name");
		String styleString = customPoster.get("styles");
		String alias = customPoster.get("alias");
		Map<String, String> topStyle = null;
		// The first style in the entry's styles array supplies styleId; a null or empty array
		// leaves styleId as an empty string.
		if (JsonUtils.jsonArrayToList(styleString) == null || JsonUtils.jsonArrayToList(styleString).size() == 0) {
		} else {
			topStyle = JsonUtils.jsonArrayToList(styleString).get(0);

		}
		String style = "";
		if (topStyle != null) {
			style = topStyle.get("id");
		}
		temp.putExtra("tempId", templateId);
		temp.putExtra("tempName", templateName);

		temp.putExtra("styleId", style);

		temp.putExtra("alias", alias);

		temp.putExtra("styles", styleString);
		startActivity(temp);
	}

	/**
	 * Opens WaveActivity for the entry at currentIndex, passing the same extras as gotoCustom plus
	 * that index as pos.
	 */
	public void gotoWave(View view) {
		Log.i(tag, "gotowave");
		Intent temp = new Intent(this, WaveActivity.class);
		temp.putExtra("appId", appId);
		temp.putExtra("appName", appName);
		templateId = templateList.get(currentIndex).get("id");
		String templateName = templateList.get(currentIndex).get("name");
		String styleString = templateList.get(currentIndex).get("styles");
		String alias = templateList.get(currentIndex).get("alias");
		Log.i(tag, "style:" + styleString);
		Map<String, String> topStyle = null;
		if (JsonUtils.jsonArrayToList(styleString) == null || JsonUtils.jsonArrayToList(styleString).size() == 0) {
			Log.i(tag, "map  null");

		} else {
			Log.i(tag, "map not null");
			topStyle = JsonUtils.jsonArrayToList(styleString).get(0);

		}
		String style = "";
		if (topStyle != null) {
			style = topStyle.get("id");
		}
		temp.putExtra("tempId", templateId);
		temp.putExtra("tempName", templateName);

		temp.putExtra("styleId", style);

		temp.putExtra("alias", alias);
		temp.putExtra("pos", currentIndex);
		temp.putExtra("styles", styleString);
		startActivity(temp);
	}

	/**
	 * Retry handler: shows the loading bar and repeats the templateList.do request.
	 */
	public void load_again(View view) {
		loadingView.setVisibility(View.VISIBLE);
		loadTemplates();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, as the platform requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.templet_test);
		// Paired with the removal in onDestroy; the BeaconListenerManager registration is paired
		// the same way.
		UILApplication.activityList.add(this);
		switchView = (MySwitchViewCommon) findViewById(R.id.switchView);
		topLayout = (RelativeLayout) findViewById(R.id.layout_top);
		titleText = (TextView) findViewById(R.id.txt_common_top_title);
		galleryContainer = (LinearLayout) topLayout.findViewById(R.id.layout_top_back);
		pageIndicator = (TextView) findViewById(R.id.txt_page_indicator);

		actionButton = (Button) findViewById(R.id.btn_go_wave);
		loadingView = findViewById(R.id.view_loading_bar);
		emptyView = findViewById(R.id.txt_319);
		firstLoad = true;
		Intent temp = getIntent();
		if (temp != null) {
			// The app id and name come from the "id" and "name" extras; without an intent, both
			// stay null and the request goes out with a null appId.
			appId = temp.getStringExtra("id");
			appName = temp.getStringExtra("name");
		}
		Log.i(tag, "id:" + appId);
		galleryContainer.setOnClickListener(new TempletCloseListener(this));
		// Hidden with GONE until the list loads; initMySwitchViewData switches it to INVISIBLE and
		// onLoadComplete to VISIBLE.
		switchView.setVisibility(View.GONE);
		titleText.setText(appName);
		loadTemplates();

		BeaconListenerManager.getInstance(this).register(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UILApplication.activityList.remove(this);
		BeaconListenerManager.getInstance(this).unregister(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("SplashScreen");
		com.umeng.analytics.MobclickAgent.onPause(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("SplashScreen");
		com.umeng.analytics.MobclickAgent.onResume(this);
		BeaconListenerManager.getInstance(this).onActivityResumed(this);

	}

}

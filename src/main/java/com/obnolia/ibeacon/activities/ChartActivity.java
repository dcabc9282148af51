/*
 * Builds a tabbed statistics screen for one app and its beacons. onCreate reads the app id, name,
 * needOauth flag and a JSON array of beacons from the launching Intent. It then fills items with a
 * "合计" entry for the app followed by one entry per beacon, and initViews turns each entry into a
 * tab button and attaches the ViewPager. Network replies come through the ResultCallback methods,
 * which do not touch views but post messages to handler (what 1 with the result string, what 2
 * with the error text). onCreate sends message 4 only after the views exist, and items must be
 * complete before initViews runs, since the tab count and array sizes come from it.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.menu.ChartFragment;
import com.obnolia.ibeacon.utils.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ChartActivity extends FragmentActivity implements
		ResultCallback {

    private static final String TAG = "ChartActivity";
    private String appName, beaconsJson;
    String appId;
	String[] titles;
	View emptyView;
	LinearLayout buttonContainer;
    private TextView titleView;
	/**
	 * Read in initViews; each tab button is a third of this width.
	 */
	private int screenWidth;
	/**
	 * Sized to items.size() in initViews, so it has one slot per tab.
	 */
	private boolean[] focusStates;

	android.support.v4.view.PagerAdapter pagerAdapter;
	ViewPager viewPager;
	int pageIndex;
	/** The page whose stats were last requested; their reply is stored for it. */
	int statPageIndex;
	/**
	 * Index 0 is the app-wide total and the rest are beacons in JSON order; tab tag 100 + i refers
	 * to items.get(i).
	 */
	List<ChartBeacon> items = new ArrayList<ChartBeacon>();
	List<ChartFragment> beaconList = new ArrayList<ChartFragment>();
	Handler handler = new ChartHandler(this);
	private View.OnClickListener clickListener = new ChartTabClickListener(this);
    private View.OnFocusChangeListener focusListener = new ChartTabFocusListener(this);
    private ViewPager.OnPageChangeListener pageChangeListener = new ChartPageChangeListener(this);
    boolean needOauth;

	/**
	 * Precondition: items is already filled, because the arrays, the buttons and the pager adapter
	 * all take their size from it.
	 */
	private void initViews() {
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		Log.i(TAG, "window width:" + screenWidth);
		buttonContainer = (LinearLayout) this
				.findViewById(R.id.button_container);
        titleView = (TextView) findViewById(R.id.title);
        emptyView = findViewById(R.id.loading_container);
		emptyView.setVisibility(View.GONE);
		focusStates = new boolean[items.size()];
		titles = new String[items.size()];
		// each tab button is tagged with 100 + its index
		int initTag = 100;
		for (ChartBeacon item : items) {
			Button button = new Button(this);
			// For example, a 1080 px wide screen gives 360 px tabs, so three tabs fill the row.
			LayoutParams params = new LayoutParams(screenWidth / 3,
					LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.CENTER_VERTICAL;
			button.setLayoutParams(params);
			button.setPadding(10, 10, 10, 10);
			button.setBackgroundResource(R.drawable.chart_tab_selector);
			button.setFocusable(true);
			button.setFocusableInTouchMode(true);
			button.setText(item.name);
			button.setTextColor(this.getResources().getColorStateList(
					R.color.chart_tab_text_color_selector));
			buttonContainer.addView(button);
			button.setOnFocusChangeListener(focusListener);
			button.setOnClickListener(clickListener);
			button.setTag(initTag++);
		}

		viewPager = (ViewPager) findViewById(R.id.chart_view_pager);
		pagerAdapter = new ChartPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
	}

	@Override
	public final void onSuccess(String action, final String response) {
		try {
            Log.i(TAG, "dealWithJson");
            JSONTokener jsonTokener = new JSONTokener(response);
            // A reply whose top level is an array fails this cast and lands in the catch below.
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();

            String code = jsonObject.getString("code");
            String msg = jsonObject.getString("msg");

            Log.i(TAG, "code:" + code + " -- msg:" + msg);

            if (code.equals("0")) {// success
                String result = jsonObject.getString("result");
                Message message = handler.obtainMessage();
                message.obj = result;
                message.what = 1;
                message.sendToTarget();
            } else {
                Log.i(TAG, "请求失败");
            }
        } catch (JSONException | ClassCastException e) {
        }
    }

	@Override
	public final void onFailure(String action, String errorMessage) {
        // Failures go to the handler as message 2 carrying the error text, unlike unparseable
        // successes, which send nothing.
        Message message = handler.obtainMessage();
        message.what = 2;
        message.obj = errorMessage;
        message.sendToTarget();
    }

	public void finishCurrentActivity(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_chart);
		Intent intent = getIntent();
		appId = intent.getStringExtra("uappId");
		appName = intent.getStringExtra("uappName");
		// The caller puts needOauth as a string; only "Y" shows the visitor list.
		needOauth = "Y".equals(intent.getStringExtra("needOauth"));
		// This entry is always added first, so there is at least one tab even when the beacon list
		// is empty or invalid.
		ChartBeacon info = new ChartBeacon(this, "合计", appId);
		items.add(info);

		beaconsJson = intent.getStringExtra("beacons");
		Log.i(TAG, "uappId:" + appId + " beacons:" + beaconsJson);

		try {
            // If parsing fails part way, the beacons added before the error are kept and initViews
            // still runs with them.
            JSONArray beaconsArray = new JSONArray(beaconsJson);
            int length = beaconsArray.length();
            Log.i(TAG, "beacons length:" + length);
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    JSONObject object = beaconsArray.getJSONObject(i);
                    // A beacon with an empty tag is labelled "信标".
                    String tag = TextUtils.isEmpty(object.getString("tag")) ? "信标"
                            : object.getString("tag");
                    ChartBeacon beacon = new ChartBeacon(this, tag,
                            object.getString("id"));
                    items.add(beacon);
                }
            }
        } catch (JSONException e) {
			e.printStackTrace();
		}

		initViews();

		if(TextUtils.isEmpty(appName)){
            titleView.setText("微标");
        }else{
            titleView.setText(appName);
        }

		// Sent only after initViews, so the handler runs with the views and pager already built.
		handler.sendEmptyMessage(4);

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
	}
}

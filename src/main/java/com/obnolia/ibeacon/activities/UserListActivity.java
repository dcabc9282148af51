/*
 * Lists visitors for the app id given in the "userAppId" extra. onCreate shows the loading bar and
 * starts VisitorsLoadTask. The reply is parsed in isValidResponse, which appends visitors, records
 * the next-page value and rebinds the list view before the base check decides the result.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.adapter.Visitor;
import com.obnolia.ibeacon.adapter.VisitorAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserListActivity extends BaseNetConnectActivity2 {
	private String TAG = UserListActivity.class.getSimpleName();

	private ListView listView;
	private VisitorAdapter adapter = null;

	private int page = 1;
	private int pageCount = 1;

	/**
	 * Not cleared between replies, so each parse appends to it.
	 */
	private List<Visitor> visitors = new ArrayList<Visitor>();
	String userAppId;
	String nextPage;
	LinearLayout backContainer;

	@Override
	protected final boolean isValidResponse(String address, String json) {
		try {
			JSONObject jo = new JSONObject(json);
			nextPage = jo.getString("next");

			JSONArray ja = jo.getJSONArray("visitors");
			for (int i = 0; i < ja.length(); i++) {
				Visitor visitor = new Visitor();

				JSONObject obj = ja.getJSONObject(i);
				visitor.imageUrl = obj.getString("img");
				visitor.name = obj.getString("name");
				visitor.time = obj.getString("time");

				visitors.add(visitor);
			}
			// A fresh adapter over the whole list is set each time, but only when the list holds
			// at least one visitor.
			if (visitors.size() > 0) {
				adapter = new VisitorAdapter(getBaseContext(), visitors);
				listView.setAdapter(adapter);
			}
		} catch (JSONException e) {
			Log.i(TAG, "json parse exception");
		}
		return super.isValidResponse(address, json);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.obnolia_user_list);

		Intent intent = getIntent();
		if (intent != null) {
			userAppId = intent.getStringExtra("userAppId");
		}

		backContainer = (LinearLayout) findViewById(R.id.layout_user_list_back);
		listView = (ListView) findViewById(R.id.list_user_list);
		loadingView = findViewById(R.id.view_loading_bar);
		backContainer.setOnClickListener(new UserListBackListener(this));
		loadingView.setVisibility(View.VISIBLE);
		new VisitorsLoadTask(UserListActivity.this).execute("");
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

/*
 * Shows a paged list of feedback entries, each a comment and date. Logged-in users start loading
 * the first page at once; logged-out users, or an empty list, are sent to the feedback editor for
 * result code 1. isValidResponse parses each page, appending to or, after loadFirstPage, replacing
 * the shared item list, and creates the adapter only once. A successful return from the editor
 * reloads from page 1.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.adapter.TimeAdapter;
import com.obnolia.ibeacon.adapter.TimeItem;
import com.obnolia.ibeacon.ui.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseNetConnectActivity2 {
	private XListView feedbackList;
	private TimeAdapter feedbackAdapter;
	private List<TimeItem> feedbackItems = new ArrayList<TimeItem>();
	/**
	 * Page to request; isValidResponse sets it from the response, and 0 means no more pages.
	 */
	int nextPage = 1;
	boolean hasMore = true;
	/**
	 * needReload makes the next response replace the list; listAdapterSet ensures the adapter and
	 * refresh listener are attached once.
	 */
	private boolean needReload, listAdapterSet;
	static String logTag = FeedbackActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		feedbackList = (XListView) findViewById(R.id.moments);
		feedbackList.resetFooter();
		feedbackList.enableLoadMore();
		feedbackList.setPullRefreshEnabled(true);
		TextView emptyView = (TextView) findViewById(R.id.empty);
		feedbackList.setEmptyView(emptyView);
		loadingView = findViewById(R.id.progress_layout);

		if (UILApplication.isLoggedIn) {
			loadingView.setVisibility(View.VISIBLE);
			new FeedbackPageTask(this).execute("");
		} else {
			this.addFeedback(null);
		}
	}

	/**
	 * Flags a reload so the first page replaces the items instead of being appended.
	 */
	final void loadFirstPage() {
		nextPage = 1;
		needReload = true;
		new FeedbackPageTask(this).execute("");
	}

	@Override
	public final void onFailure(String eName, String eMessage) {
		super.onFailure(eName, eMessage);
		Log.i(logTag, "dealWithError error:" + eMessage);
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * Returns true even when parsing fails, after logging; the loading view is hidden first either
	 * way.
	 */
	@Override
	protected final boolean isValidResponse(String status, String result) {
		Log.i(logTag, "dealData result:" + result);

		try {
			loadingView.setVisibility(View.GONE);
			JSONObject jsonObject = new JSONObject(result);
			nextPage = Integer.parseInt(jsonObject.getString("next"));
			JSONArray jsonArray = jsonObject.getJSONArray("feedBackList");
			TimeItem feedbackItem;
			if (needReload) {
				feedbackItems.clear();
				needReload = false;
			}

			// For example "next" of "3" keeps loading enabled, while "0" marks all data loaded
			// below.
			hasMore = nextPage == 0 ? false : true;
			JSONObject obj;
			for (int i = 0; i < jsonArray.length(); i++) {
				feedbackItem = new TimeItem();
				obj = jsonArray.getJSONObject(i);
				feedbackItem.name = obj.getString("comment");
				feedbackItem.time = obj.getString("date");
				feedbackItems.add(feedbackItem);
			}

			// An empty list after this page opens the editor instead of showing the list.
			if (feedbackItems.size() > 0) {
				if (!listAdapterSet) {
					feedbackList.resetFooter();

					feedbackAdapter = new TimeAdapter(getBaseContext(), feedbackItems);
					feedbackList.setAdapter(feedbackAdapter);
					feedbackList.setRefreshListener(new FeedbackPagingCallback(this));
					listAdapterSet = true;
				} else
					feedbackAdapter.notifyDataSetChanged();
			} else
				this.addFeedback(null);

			Log.i(logTag, "dealData page:" + nextPage);
			feedbackList.stopLoadMore();
			feedbackList.stopRefresh();
			feedbackList.setHeaderText("刚刚");

			if (!hasMore)
				feedbackList.setAllDataLoaded();
		} catch (JSONException e) {
			Log.i(logTag, "json parse exception");
		}
		return true;
	}

	public void finishCurrentActivity(View v) {
		finish();
	}

	/**
	 * Only request code 1 is handled: success reloads when logged in and otherwise closes, failure
	 * closes only when logged out.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				if (UILApplication.isLoggedIn) {
					Log.i(logTag, "onActivityResult ");
					loadingView.setVisibility(View.VISIBLE);
					loadFirstPage();
				} else {
					finish();
				}
			} else {
				if (!UILApplication.isLoggedIn) {
					finish();
				}
			}
		}
	}

	public void addFeedback(View v) {
		Intent intent = new Intent(getBaseContext(), FeedbackActivity_Edit.class);
		startActivityForResult(intent, 1);
	}

}

/*
 * Shows a ranking list and two filter popups, one with distance options and one with star-level
 * options. onCreate finds the views, fills the list with fifteen sample rows through populateList,
 * and gives both header buttons a RankingMenuClickListener. getPopupWindowInstance toggles the
 * popup chosen by nearMode, and closeMenus dismisses both. The two popup fields are shared state,
 * where null means closed. Network replies reach isValidResponse, which appends parsed rows to the
 * same rankingItems list and rebinds the adapter.
 */
package com.obnolia.ibeacon.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.adapter.RankingAdapter;
import com.obnolia.ibeacon.adapter.RankingItem;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//排行榜
public class RankingListAcitivy extends BaseNetConnectActivity2 {
	
	private LinearLayout backLayout;
	/**
	 * Built in populateList and built again in isValidResponse when rows exist; each build wraps
	 * the same rankingItems list.
	 */
	private RankingAdapter adapter = null;

	private PercentLinearLayout nearLayout;
	private TextView nearText;
	/**
	 * Null means no near popup exists; getPopupWindowInstance and closeMenus both test this to
	 * choose between dismissing and building.
	 */
	PopupWindow nearPopup = null;

	private PercentLinearLayout levelLayout;
	private TextView levelText;
	PopupWindow levelPopup = null;

	private ListView listView;
	/**
	 * Selects which popup getPopupWindowInstance toggles and which labels it fills in; starts on
	 * the distance menu.
	 */
	boolean nearMode = true;

	static String TAG = RankingListAcitivy.class.getSimpleName();

	private int currentPage = 1;
	private int pageSize = 1;

	private List<RankingItem> rankingItems = new ArrayList<RankingItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ranking_list);

		backLayout = (LinearLayout) findViewById(R.id.common_title_back);

		nearLayout = (PercentLinearLayout) findViewById(R.id.rankingNearLayout);
		nearText = (TextView) findViewById(R.id.textNear);

		levelLayout = (PercentLinearLayout) findViewById(R.id.rankingLevelLayout);
		levelText = (TextView) findViewById(R.id.textLevel);

		listView = (ListView) findViewById(R.id.rankingListview);

		backLayout.setOnClickListener(new FinishClickListener4(this));

		// Must run after listView is looked up, because populateList binds the adapter to it.
		populateList();

		nearLayout.setOnClickListener(new RankingMenuClickListener(this));
		levelLayout.setOnClickListener(new RankingMenuClickListener(this));

	}

	// Toggles the popup of the current mode: closes it if open, otherwise builds and assigns it
	void getPopupWindowInstance() {
		// Each branch tests only the popup of the current mode. With nearMode true, nearPopup null
		// and levelPopup open, control reaches the else branch and builds a near popup while the
		// level popup stays open.
		if (nearPopup != null && nearMode) {
			Log.i(TAG, "getPopupWindowInstance flag:1" + nearMode);
			nearPopup.dismiss();
			nearPopup = null;
		} else if (levelPopup != null && !nearMode) {
			Log.i(TAG, "getPopupWindowInstance flag:2" + nearMode);
			levelPopup.dismiss();
			levelPopup = null;
		} else {
			Log.i(TAG, "getPopupWindowInstance flag:else:" + nearMode);
			LayoutInflater inflater = LayoutInflater.from(this);
			Log.i("test", "slsllslflag:" + nearMode);
			// The popup takes the full display size, so its dimmed backdrop covers the screen
			// around the options.
			int width = getWindowManager().getDefaultDisplay().getWidth();
			int height = getWindowManager().getDefaultDisplay().getHeight();
			View popupView = inflater.inflate(R.layout.menu_popup_window, null);
			PercentLinearLayout optionLayout1 = (PercentLinearLayout) popupView.findViewById(R.id.one_star);
			PercentLinearLayout optionLayout2 = (PercentLinearLayout) popupView.findViewById(R.id.two_star);
			PercentLinearLayout optionLayout3 = (PercentLinearLayout) popupView.findViewById(R.id.three_star);
			PercentLinearLayout optionLayout4 = (PercentLinearLayout) popupView.findViewById(R.id.four_star);
			PercentLinearLayout optionLayout5 = (PercentLinearLayout) popupView.findViewById(R.id.five_star);
			TextView optionText1 = (TextView) popupView.findViewById(R.id.text_one_star);
			TextView optionText2 = (TextView) popupView.findViewById(R.id.text_two_star);
			TextView optionText3 = (TextView) popupView.findViewById(R.id.text_three_star);
			TextView optionText4 = (TextView) popupView.findViewById(R.id.text_four_star);
			if (nearMode) {
				optionText1.setText("附近");
				optionText2.setText("5KM");
				optionText3.setText("10KM");
				optionText4.setText("本市");
				// The distance menu uses four rows and hides the fifth; the level branch shows all
				// five.
				optionLayout5.setVisibility(View.GONE);
				nearPopup = new PopupWindow(popupView, width, height);
				nearPopup.setAnimationStyle(R.style.ranking_popup_anim);
			} else {
				optionText1.setText("一星级");
				optionText2.setText("二星级");
				optionText3.setText("三星级");
				optionText4.setText("四星级");
				optionLayout5.setVisibility(View.VISIBLE);
				levelPopup = new PopupWindow(popupView, width, height);
				levelPopup.setAnimationStyle(R.style.ranking_popup_anim);
			}
			// Every option row gets its own listener bound to this activity, including the hidden
			// fifth row in distance mode.
			optionLayout1.setOnClickListener(new RankingMenuClickListener(this));
			optionLayout2.setOnClickListener(new RankingMenuClickListener(this));
			optionLayout3.setOnClickListener(new RankingMenuClickListener(this));
			optionLayout4.setOnClickListener(new RankingMenuClickListener(this));
			optionLayout5.setOnClickListener(new RankingMenuClickListener(this));
			LinearLayout backgroundLayout = (LinearLayout) popupView.findViewById(R.id.pop_window);
			// Alpha 150 out of 255 leaves the backdrop about 59 percent opaque; touches on it go
			// to TouchDismissListener.
			backgroundLayout.getBackground().setAlpha(150);
			backgroundLayout.setOnTouchListener(new TouchDismissListener(this));
		}
	}

	private void populateList() {
		adapter = new RankingAdapter(getBaseContext(), rankingItems);
		listView.setAdapter(adapter);
		
		// Rank i gets score 1700 - 100*i, so rank 1 scores 1600 and rank 15 scores 200.
		int s = 1600;
		for (int i = 1; i < 16; ++i) {
			RankingItem item = new RankingItem();
			item.rank = String.valueOf(i);
			item.name = "Demo User";
			item.description = "名片模板";
			item.score = String.valueOf(s);
			s -= 100;
			rankingItems.add(item);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing any open popup here keeps its window from outliving the activity.
		closeMenus();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity closes both menus before the default handling runs.
		closeMenus();
		return super.onTouchEvent(event);
	}

	public final void closeMenus() {
		Log.i(TAG, "onClick munu closeMenu mNearPopupWindow:" + nearPopup);
		Log.i(TAG, "onClick munu closeMenu mUserClassPopupWindow:" + levelPopup);
		// Nulling after dismiss lets the next getPopupWindowInstance call build a new popup
		// instead of toggling an old one.
		if (nearPopup != null) {
			nearPopup.dismiss();
			nearPopup = null;
		}

		if (levelPopup != null) {
			levelPopup.dismiss();
			levelPopup = null;
		}
	}

	@Override
	protected final boolean isValidResponse(String requestCommand, String result) {
		try {

			JSONObject jsonObject = new JSONObject(result);
			Log.i(TAG, "dealData result:" + result);
			JSONArray jsonArray = jsonObject.getJSONArray("");
			// Parsed rows are appended after whatever rankingItems already holds, sample rows
			// included; nothing is cleared first.
			for (int i = 0; i < jsonArray.length(); i++) {
				RankingItem rankingItem = new RankingItem();
				JSONObject jsonObjectItem = jsonArray.getJSONObject(i);
				rankingItem.rank = jsonObjectItem.getString("");
				rankingItem.avatarUrl = jsonObjectItem.getString("");
				rankingItem.name = jsonObjectItem.getString("");
				rankingItem.description = jsonObjectItem.getString("");
				rankingItem.score = jsonObjectItem.getString("");
				rankingItems.add(rankingItem);
			}
			// The adapter is replaced only when the list holds rows, so an empty list keeps the
			// current binding.
			if (rankingItems.size() > 0) {
				adapter = new RankingAdapter(getBaseContext(), rankingItems);
				listView.setAdapter(adapter);
			}

		} catch (JSONException e) {
			// On malformed JSON the trace is printed, and any rows parsed before the failure stay
			// in rankingItems.
			e.printStackTrace();
		}
		// The base class decides the return value whether or not parsing succeeded.
		return super.isValidResponse(requestCommand, result);
	}
}

/*
 * Lets the user edit a group of coupons shown as a list: couponList holds the Coupon objects and
 * CouponAdapter draws them in couponListView. onCreate either rebuilds couponList from saved
 * formData when dataSaved is set, or adds one new coupon with default tip text, the current time
 * as start and expire, and a random color code. Inline name and subname edits arrive in
 * onTextSubmitted and are routed by the edit view's tag. Full detail edits come back through
 * onActivityResult and overwrite the coupon at editIndex, so editIndex must be set before that
 * screen is started. isAllDataSet checks login and required fields, and onEditClosed starts
 * CouponsPublishTask.
 */
package com.obnolia.ibeacon.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.polites.android.GestureImageView;
import com.umeng.analytics.MobclickAgent;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.adapter.Coupon;
import com.obnolia.ibeacon.adapter.CouponAdapter;
import com.obnolia.ibeacon.ui.AllFilterImageContainer;
import com.obnolia.ibeacon.ui.MyListView;
import com.obnolia.ibeacon.ui.NewEditView;
import com.obnolia.ibeacon.ui.ObserverScrollView;
import com.obnolia.ibeacon.ui.TestRelativLayout;
import com.obnolia.ibeacon.utils.ImageUtils;
import com.obnolia.ibeacon.utils.JsonUtils;
import com.obnolia.ibeacon.utils.UiUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class Coupons extends NewBaseEditActivity2 {
	NewEditView titleView;
	LinearLayout addButton, dateButton, bottomBar;
	TextView helpLabel, countLabel;
	long startTime, expireTime;
	private MyListView couponListView;
	private String activityTitle;
	String couponsJson, resultJson;
	/**
	 * Created in onCreate as a CouponActionListener and handed to the adapter as its action
	 * listener for the coupon rows.
	 */
	CouponActionCallback listener;// 优惠券列表监听器
	/**
	 * Built in onCreate around the same couponList instance, so later changes to the list appear
	 * once notifyDataSetChanged is called, as onActivityResult does.
	 */
	CouponAdapter adapter = null;

	/**
	 * 保存所有的优惠券
	 */
	List<Coupon> couponList = new ArrayList<Coupon>();

	/**
	 * 记录编辑优惠券详细时Index的位置，通过这个位置来填入详细信息bean
	 */
	int editIndex;
	
	
	/**
	 * 是否编辑了优惠券详情
	 */
	boolean isEditCouponDetail = false;
	/**
	 * 优惠券中包含有10种颜色值
	 */
	int colorCount = 10;
	/**
	 * 一张优惠券所有的数据汇总
	 */
	String couponTitle, couponName, couponSubName, couponOrg, logoUrl,colorCode, startTime2, expireTime2, stockCount,limitCount, detailText, policyText;
	/**
	 * Logo returned by the detail screen; when non-null it is saved through ImageUtils.saveBitmap
	 * at 120x120 and the returned value becomes the coupon's logo.
	 */
	Bitmap logoBitmap;
	String typeCode;

	String tag7 = Coupons.class.getSimpleName();
	/** Group title, icon path and clientKey of CouponsPublishTask. */
	String pendingType, iconPath, pendingLogo;

	/**
	 * Calls the base implementation first, then starts the publish task with an empty-string
	 * argument.
	 */
	@Override
	protected final void onEditClosed() {

		Log.i(tag7, "saveDataWithPic");
		super.onEditClosed();
		// 提交优惠券
		new CouponsPublishTask(this).execute("");
	};

	@Override
	public final void onTextSubmitted(String s) {
		super.onTextSubmitted(s);
		Log.i(tag7, "dataChanged:" + s);
		// 标签格式为 "位置_是否名称"
		if (currentEditView.getTag() != null) {
			// The tag has the form "index_flag", for example "2_1", which splits into ["2","1"]
			// and updates the name of couponList entry 2, while "2_0" updates its subName. A tag
			// without an underscore or with non-numeric parts throws at the split or parse.
			String tag5[] = currentEditView.getTag().toString().split("_");
			int index = Integer.parseInt(tag5[0]);
			boolean isName = Integer.parseInt(tag5[1]) == 1;
			if (isName) {
				Log.i(tag7, "dataChanged isName:" + s);
				couponList.get(index).name = s;
				// The hasEdit flags record that this field was typed by the user, separately from
				// its text.
				couponList.get(index).hasEditName = true;
			} else {
				Log.i(tag7, "dataChanged subName:" + s);
				couponList.get(index).subName = s;
				couponList.get(index).hasEditSubName = true;
			}
		}
	};

	@Override
	public final boolean isAllDataSet() {
		// Starts false, so a logged-out user gets the marked dialog and a false result without any
		// coupon being checked.
		boolean dataSet = false;
		if(UILApplication.isLoggedIn){
			// 验证编辑的优惠券数据完整度
			dataSet = true;
			boolean couponDataDone = true;
			// The labelled break stops at the first coupon missing name, subName or org, so at
			// most one message dialog is shown.
			FOR:
			for (int i = 0; i < couponList.size(); i++) {
				if (TextUtils.isEmpty(couponList.get(i).name) || TextUtils.isEmpty(couponList.get(i).subName) || TextUtils.isEmpty(couponList.get(i).org)) {
					UiUtils.showMessageDialog(this, "您好，有优惠券数据不完整，请编辑后再保存！");
					couponDataDone = false;
					break FOR;
				}
			}
			if(couponDataDone){
				dataSet = true;
			}else{
				dataSet = false;
			}
		}else{
			UiUtils.showMarkedDialog(this);
		}
		return dataSet;
	}

	public final void pickRandomColor(){
		// 生成随机颜色
		int tempColor = (int) (Math.random() * colorCount) + 1;
		Log.i(tag7, "tempColor:" + tempColor);
		colorCode = "C" + String.valueOf(tempColor);
		Log.i(tag7, "tempColor:color" + colorCode);
	}
	@Override
	protected final void onKeyboardShown() {
		super.onKeyboardShown();
		// Hides the footer while the keyboard is up; onKeyboardHidden shows it again.
		bottomBar.setVisibility(View.GONE);
	}

	@Override
	protected final void onKeyboardHidden() {
		super.onKeyboardHidden();
		bottomBar.setVisibility(View.VISIBLE);

	}


	private List<Map<String, String>> rawCouponMaps = new ArrayList<Map<String, String>>();
	/**
	 * 获取编辑优惠券详情界面返回的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with RESULT_OK is handled, so a cancelled detail screen leaves the
		// coupon unchanged.
		if ((requestCode == 1) && (resultCode == Activity.RESULT_OK)) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				couponTitle = extras.getString("title");
				couponName = extras.getString("name");
				couponSubName = extras.getString("subname");
				couponOrg = extras.getString("org");
				logoBitmap = extras.getParcelable("bitmapByteLogo");
				if(logoBitmap != null){
					logoUrl = ImageUtils.saveBitmap(logoBitmap, 120, 120);
				}else{
					// When no bitmap comes back, the literal marker "noupdate" is stored as the
					// logo instead of a file path.
					logoUrl = "noupdate";
				}
				colorCode = extras.getString("color");
				startTime2 = extras.getString("start");
				expireTime2 = extras.getString("expire");
				stockCount = extras.getString("stock");
				limitCount = extras.getString("limit");
				detailText = extras.getString("detail");
				policyText = extras.getString("policy");
				typeCode = extras.getString("type");
				
				isEditCouponDetail = extras.getBoolean("isEditCouponsDetial");
				Log.i(tag7, "hadEditCD:o" + hadEditDetail);

				Log.i(tag7, "onActivityResult:extras:REQUEST_CODE" + extras);
				
				// Every field of the coupon at editIndex is replaced, including with null for any
				// extra the detail screen did not return.
				couponList.get(editIndex).title = couponTitle;
				couponList.get(editIndex).name = couponName;
				couponList.get(editIndex).subName = couponSubName;
				couponList.get(editIndex).org = couponOrg;
				couponList.get(editIndex).logo = logoUrl;
				couponList.get(editIndex).color = colorCode;
				couponList.get(editIndex).start = startTime2;
				couponList.get(editIndex).expire = expireTime2;
				couponList.get(editIndex).stock = stockCount;
				couponList.get(editIndex).limit = limitCount;
				couponList.get(editIndex).detail = detailText;
				couponList.get(editIndex).policy = policyText;
				couponList.get(editIndex).type = typeCode;
				couponList.get(editIndex).logoBitmap = logoBitmap;
				
				adapter.notifyDataSetChanged();
			}
		}
	}

	boolean hadEditDetail;// 编辑了优惠券详情

	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.activity_coupons);

		/*
		 * 保存的数据进行解析
		 */
		if (dataSaved) {
			activityTitle = formData.get("title");
			// Each object in the saved "coupons" JSON array becomes one Coupon, read by keys such
			// as "subname", "grpId" and "id".
			List<Map<String, String>> tempList = JsonUtils.jsonArrayToList(formData.get("coupons"));
			for (Map<String, String> map : tempList) {
				String couponTitle = map.get("title");
				String couponName = map.get("name");
				String couponSubName = map.get("subname");
				String couponOrg = map.get("org");
				String logoUrl = map.get("logo");
				String colorCode = map.get("color");
				String startTime = map.get("start");
				String expireTime = map.get("expire");
				String stockCount = map.get("stock");
				String limitCount = map.get("limit");
				String detailText = map.get("detail");
				String policyText = map.get("policy");
				String typeCode = map.get("type");

				Coupon tempCoupm = new Coupon();
				tempCoupm.title = couponTitle;
				tempCoupm.name = couponName;
				tempCoupm.subName = couponSubName;
				tempCoupm.org = couponOrg;
				tempCoupm.logo = logoUrl;
				tempCoupm.color = colorCode;
				tempCoupm.start = startTime;
				tempCoupm.expire = expireTime;
				tempCoupm.stock = stockCount;
				tempCoupm.limit = limitCount;
				tempCoupm.detail = detailText;
				tempCoupm.policy = policyText;
				tempCoupm.type = typeCode;
				// Group id and id are filled only from saved data; a new coupon added below has
				// neither.
				tempCoupm.groupId = map.get("grpId");
				tempCoupm.id = map.get("id");
				couponList.add(tempCoupm);
			}
		}

		// 根布局
		rootLayout = (TestRelativLayout) findViewById(R.id.rl_coupons_root_layout);
		// 滚动布局
		scrollView = (ObserverScrollView) findViewById(R.id.scrollview_coupons);

		toolButton = (Button) findViewById(R.id.loadPopupBtn1);
		popupLayout = (RelativeLayout) findViewById(R.id.popup_images_layout);
		filterContainer = (AllFilterImageContainer) popupLayout.findViewById(R.id.filter_image_container_coupons);
		imageView = (GestureImageView) popupLayout.findViewById(R.id.image_content_coupons);
		filterContainer.setContainer(popupLayout);
		filterContainer.setEditImage(imageView);
		filterContainer.setImageListener(this);
		rootLayout.setListener(this);
		scrollView.setImageContainer(filterContainer);

		// 预览背景
		previewView = findViewById(R.id.iv_camera_preview);
		overlayView = findViewById(R.id.cover_overlay);

		addButton = (LinearLayout) findViewById(R.id.llyt_card_store_backs);
		helpLabel = (TextView) findViewById(R.id.tv_card_store_add_more);
		couponListView = (MyListView) findViewById(R.id.lv_card_store_other_coupons_list);
		// Lets the scroll view report scrolling to the coupon list.
		scrollView.addScrollListener(couponListView);
		countLabel = (TextView) findViewById(R.id.tv_coupons_action_count);
		titleView = (NewEditView) findViewById(R.id.et_coupons_activity_title);
		titleView.setSelectionCallback(this);
		dateButton = (LinearLayout) findViewById(R.id.llyt_file_manage_new_folder);
		bottomBar = (LinearLayout) findViewById(R.id.llyt_card_store_others_footer);

		addButton.setOnClickListener(new CouponsBackClickListener(this));
		helpLabel.setOnClickListener(new AddCouponClickListener(this));
		titleView.setSelectionCallback(this);
		listener = new CouponActionListener(this);

		// Both times are the current moment in milliseconds. A new coupon stores them as decimal
		// strings, which the detail screen parses back with Long.parseLong.
		Calendar c = Calendar.getInstance();
		startTime = c.getTimeInMillis();
		expireTime = c.getTimeInMillis();

		// 配置适配器
		adapter = new CouponAdapter(Coupons.this.getBaseContext(), couponList, this);
		adapter.setActionListener(listener);
		couponListView.setAdapter(adapter);
		// The default coupon is added after the adapter is attached, but to the same list, so the
		// adapter still sees it.
		if (!dataSaved) {// 添加新的优惠券
			Coupon tempCoupm = new Coupon();
			tempCoupm.name = this.getResources().getString(R.string.coupon_default_tip_name);
			tempCoupm.subName = this.getString(R.string.coupon_default_tip_subname);
			tempCoupm.start = String.valueOf(startTime);
			tempCoupm.expire = String.valueOf(expireTime);
			pickRandomColor();
			tempCoupm.color = colorCode;
			tempCoupm.isNew = true;
			// isNew marks this coupon as created on this screen rather than loaded from saved
			// data.
			couponList.add(tempCoupm);
		}
		// 优惠券的发布按钮
		toolButton.setOnClickListener(new PublishClickListener(this));
		// 保存数据
		dateButton.setOnClickListener(new SaveClickListener(this));
		// The title view is filled only when saved data exists and its title is not empty.
		if (dataSaved) {
			if (!activityTitle.equals("")) {
				titleView.setText(activityTitle);
			}
		}
		// Built from the list size at the end of onCreate; a fresh screen with its one default
		// coupon shows a count of 1.
		countLabel.setText("优惠券总数"+couponList.size()+"张");
	}

	@Override
	public void onPause() {
		super.onPause();
		// Analytics page tracking; onPageEnd here pairs with onPageStart in onResume under the
		// same page name.
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
	}

	public static void doNothing() {
		// does nothing
	}

}

/*
 * Edits the details of one coupon, whose fields arrive as intent extras: start and expire as
 * millisecond strings and color as a code from "C1" to "C10". onCreate fills the edit views from
 * these extras, loads the logo from a URL or a passed bitmap, and turns the color code into
 * colorIndex for refreshColorSelection. It also sets the code-type switch. A hidden year/month/day
 * wheel picker is built and initialised to today; updateDayPicker sizes the day wheel, and
 * buildDateString formats year, month and day into dateString. collectFinalData copies view text
 * into the Value fields, and isAllDataSet requires both dates and a login.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.byl.datepicker.wheelview.WheelView;
import com.d.a.b.f_2;
import com.polites.android.GestureImageView;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.flash.FlashScheduler;
import com.obnolia.ibeacon.ui.AllFilterImageContainer;
import com.obnolia.ibeacon.ui.CheckSwitchButton;
import com.obnolia.ibeacon.ui.NewEditView;
import com.obnolia.ibeacon.ui.ObserverScrollView;
import com.obnolia.ibeacon.ui.TestRelativLayout;
import com.obnolia.ibeacon.utils.DateUtils;
import com.obnolia.ibeacon.utils.UiUtils;
import com.obnolia.ibeacon.listeners.Flashable;

import java.util.Calendar;

public class CouponsItemDetails extends NewBaseEditActivity2 {
	LinearLayout colorBar, pickBar, headerBar, pickerPanel, footerBar;
	NewEditView titleView, orgView, nameView, subNameView, startDateView,endDateView, stockView, limitView, detailView, policyView;
	GestureImageView logoView;
	String tag8 = CouponsItemDetails.class.getSimpleName();
	TextView dateLabel;
	Button submitButton;
	EditText codeEdit;
	CheckSwitchButton typeSwitch;
	/**
	 * When true, applyColor recolors only the color bar and leaves the submit button's background
	 * as it was.
	 */
	boolean editMode; // 编辑优惠券
	/**
	 * Index from 1 to 10, derived from the incoming color code in onCreate and turned into a color
	 * and code by refreshColorSelection; it defaults to 1.
	 */
	int colorIndex = 1;
	/**
	 * 时间选择器控制变量
	 */
	boolean panelShown = true, isEditCouponsDetial;
	View popupView = null;
	String uploadedUrl = null;

	/**
	 *      接收传入的优惠券数据
	 */
	private String couponTitle,couponName,couponSubName,couponOrg,logoUrl,colorKey,startTime,expireTime,stockCount,limitCount,detailText,policyText ; 
	private String typeCode;
	private Bitmap logoBitmap;
	/**
	 *      编辑优惠券详情界面提供数据
	 */
	String titleValue,nameValue,subNameValue,orgValue,startValue,expireValue,stockValue,limitValue,detailValue,policyValue;
	Bitmap logoBitmapCopy;

	@Override
	protected final boolean isAllDataSet() {
		// Checks run in order: start date, then end date, then login. The first failure shows its
		// own dialog and the result stays false.
		boolean isAllDataSet = false;
		if (startDateView.isEmpty()) {
			UiUtils.showMessageDialog(CouponsItemDetails.this, "您好，请设置优惠券开始日期！");
		} else if (endDateView.isEmpty()) {
			UiUtils.showMessageDialog(CouponsItemDetails.this, "您好，请设置优惠券结束日期！");
		} else {
			if (UILApplication.isLoggedIn) {
				isAllDataSet = true;
			} else {
				UiUtils.showMarkedDialog(CouponsItemDetails.this);
			}
		}
		return isAllDataSet;
	}

	/**
	 * month is the 0-based Calendar month, so month + 1 is printed and month < 9 means a single
	 * digit that needs a leading zero. For example month 8 and day 5 append ".09" and ".05", while
	 * month 9 appends ".10".
	 */
	public final void buildDateString() {
		StringBuffer sb = new StringBuffer();
		sb.append(year);

		if (month < 9) {
			sb.append(".0" + (month + 1));
		} else {
			sb.append("." + (month + 1));
		}

		if (day < 10) {
			sb.append(".0" + day);
		} else {
			sb.append("." + day);
		}
		dateString = sb.toString();
	}
	@Override
	public final void collectFinalData() {
		// Snapshot of every edit view's current text into the Value fields, for use after editing
		// ends.
		titleValue = titleView.getText().toString();
		nameValue = nameView.getText().toString();
		subNameValue = subNameView.getText().toString();
		orgValue = orgView.getText().toString();
		startValue = startDateView.getText().toString();
		expireValue = endDateView.getText().toString();
		stockValue = stockView.getText().toString();
		limitValue = limitView.getText().toString();
		detailValue = detailView.getText().toString();
		policyValue = policyView.getText().toString();
		logoBitmapCopy =  logoView.q();
	}

	/**
	 * 刷新所有的颜色背景
	 */
	public final void refreshColorSelection() {
		Log.i(tag8, "whatColor%:~~"+ colorIndex);
		// Each index maps to one color resource and the code "C" plus the index; an index outside
		// 1..10 changes neither the colors nor colorCode.
		if (colorIndex == 1) {
			Log.i(tag8, "whatColor%"+ colorIndex);
			applyColor(getResources().getColor(R.color.color1));
			colorCode = "C1";
		} else if (colorIndex == 2) {
			applyColor(getResources().getColor(R.color.color2));
			colorCode = "C2";
		} else if (colorIndex == 3) {
			applyColor(getResources().getColor(R.color.color3));
			colorCode = "C3";
		} else if (colorIndex == 4) {
			applyColor(getResources().getColor(R.color.color4));
			colorCode = "C4";
		} else if (colorIndex == 5) {
			applyColor(getResources().getColor(R.color.color5));
			colorCode = "C5";
		} else if (colorIndex == 6) {
			applyColor(getResources().getColor(R.color.color6));
			colorCode = "C6";
		} else if (colorIndex == 7) {
			applyColor(getResources().getColor(R.color.color7));
			colorCode = "C7";
		} else if (colorIndex == 8) {
			applyColor(getResources().getColor(R.color.color8));
			colorCode = "C8";
		} else if (colorIndex == 9) {
			applyColor(getResources().getColor(R.color.color9));
			colorCode = "C9";
		} else if (colorIndex == 10) {
			applyColor(getResources().getColor(R.color.color10));
			colorCode = "C10";
		}
	}
	boolean dirty = false;
	boolean loading = false;
	boolean firstLoad = true;
	int pickIndex = 1;
	/**
	 * hasSavedDate starts true and onCreate does not change it before testing it, so the wheels
	 * are always moved to today's date there.
	 */
	boolean hasSavedDate = true, firstRun2 = true;
	/**
	 * Code for the currently applied color, kept in step with colorIndex by refreshColorSelection.
	 */
	String colorCode = "C1";
	String typeTag = "DF";
	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.activity_coupons_item_details);

		// 获取点击时的优惠券内容
		Intent intent = getIntent();
		// The start, expire and color extras are needed, because they are parsed or compared below
		// without null checks.
		if (intent != null) {
			if (intent.getExtras() != null) {
				Bundle extras = intent.getExtras();
				Log.i(tag8, "isEditCouponsDetial:h,进来了" + isEditCouponsDetial);
				
				couponTitle = extras.getString("title");
				couponName = extras.getString("name");
				couponSubName = extras.getString("subname");
				couponOrg = extras.getString("org");
				colorKey = extras.getString("color");
				startTime = extras.getString("start");
				expireTime = extras.getString("expire");
				Log.i(tag8, "isEditCouponsDetial:start："+startValue);
				Log.i(tag8, "isEditCouponsDetial:expire："+expireValue);
				stockCount = extras.getString("stock");
				limitCount = extras.getString("limit");
				detailText = extras.getString("detail");
				policyText = extras.getString("policy");
				typeCode = extras.getString("type");
				
				// The logo URL is read under the key "logos", and the bitmap is read from the
				// intent under "bitmapByteLogo".
				logoUrl = extras.getString("logos");
				logoBitmap = (Bitmap) intent.getParcelableExtra("bitmapByteLogo");
				
				Log.i(tag8, "isEditCouponsDetial:msname" + couponName);
				Log.i(tag8, "isEditCouponsDetial:mstype" + typeTag);
			}
		}

		// 根布局
		rootLayout = (TestRelativLayout) findViewById(R.id.coupons_item_detail_root_layout);
		// 滚动布局
		scrollView = (ObserverScrollView) findViewById(R.id.scrollview_coupons_item_details);

		toolButton = (Button) findViewById(R.id.loadPopupBtn2);
		popupLayout = (RelativeLayout) findViewById(R.id.rlyt_coupons_popup_images_layout);
		filterContainer = (AllFilterImageContainer) popupLayout.findViewById(R.id.filter_image_container_coupons);
		imageView = (GestureImageView) popupLayout.findViewById(R.id.image_content_coupons);
		filterContainer.setContainer(popupLayout);
		filterContainer.setEditImage(imageView);
		filterContainer.setImageListener(this);
		rootLayout.setListener(this);
		scrollView.setImageContainer(filterContainer);

		// 预览背景
		overlayView = findViewById(R.id.cover_overlay2);

		pickerPanel = (LinearLayout) findViewById(R.id.llyt_picker_panel);
		codeEdit = (EditText) findViewById(R.id.et_coupons_data_code);
		dateLabel = (TextView) findViewById(R.id.tv_date_confirm1);
		headerBar = (LinearLayout) findViewById(R.id.llyt_card_store_add_header);
		pickBar = (LinearLayout) findViewById(R.id.llyt_file_manage_new_folder);
		titleView = (NewEditView) findViewById(R.id.et_coupons_delegate_title);
		orgView = (NewEditView) findViewById(R.id.et_coupons_delegate_org);
		nameView = (NewEditView) findViewById(R.id.et_coupons_delegate_name);
		subNameView = (NewEditView) findViewById(R.id.et_coupons_delegate_subname);
		startDateView = (NewEditView) findViewById(R.id.et_coupons_delegate_start_date);
		endDateView = (NewEditView) findViewById(R.id.et_coupons_delegate_end_date);
		stockView = (NewEditView) findViewById(R.id.et_coupons_delegate_stock);
		limitView = (NewEditView) findViewById(R.id.et_coupons_delegate_limit);
		detailView = (NewEditView) findViewById(R.id.et_coupons_delegate_detail);
		policyView = (NewEditView) findViewById(R.id.et_coupons_delegate_policy);

		titleView.setSelectionCallback(this);
		orgView.setSelectionCallback(this);
		nameView.setSelectionCallback(this);
		subNameView.setSelectionCallback(this);
		startDateView.setSelectionCallback(this);
		endDateView.setSelectionCallback(this);
		stockView.setSelectionCallback(this);
		limitView.setSelectionCallback(this);
		detailView.setSelectionCallback(this);
		policyView.setSelectionCallback(this);
		logoView = (GestureImageView) findViewById(R.id.gesture_iv_coupon_logo);
		logoView.a(filterContainer);

		typeSwitch = (CheckSwitchButton) findViewById(R.id.swbtn_coupons_data_code_type);
		typeSwitch.setChecked(true);

		colorBar = (LinearLayout) findViewById(R.id.llyt_card_store_pickers_area);
		submitButton = (Button) findViewById(R.id.submit_button);
		footerBar = (LinearLayout) findViewById(R.id.llyt_coupons_item_detail_footer);

		// 在初始化时设置时间选择器
		com.byl.datepicker.wheelview.c listener = dateChangeListener;
		Calendar calendar = Calendar.getInstance();
		int tempYear = calendar.get(Calendar.YEAR);
		int tempMonth = calendar.get(Calendar.MONTH);
		int tempDay = calendar.get(Calendar.DATE);
		// The picker fields start at today; month keeps Calendar's 0-based value.
		year = tempYear;
		month = tempMonth;
		day = tempDay;

		// 年选择滚筒
		yearWheel = (WheelView) findViewById(R.id.wheel_picker_year);
		// The year wheel runs from 1990 up to the current year plus yearSpan (30 years ahead), so
		// a year's position on it is year minus 1990.
		com.byl.datepicker.wheelview.a.d nf = new com.byl.datepicker.wheelview.a.d(this, 1990, tempYear + yearSpan, null);
		nf.a("年");
		yearWheel.a(nf);

		yearWheel.g();
		yearWheel.a(listener);
		// 月选择滚筒
		monthWheel = (WheelView) findViewById(R.id.wheel_picker_month);
		// The month wheel shows 1 to 12 with two digits, so position 0 is month 1 and matches the
		// 0-based Calendar month.
		com.byl.datepicker.wheelview.a.d nf2 = new com.byl.datepicker.wheelview.a.d(this, 1, 12, "%02d");
		nf2.a("月");
		monthWheel.a(nf2);
		monthWheel.g();
		monthWheel.a(listener);
		// 日期
		dayWheel = (WheelView) findViewById(R.id.wheel_picker_day);
		// tempMonth + 1 converts to the 1-based month that updateDayPicker switches on.
		updateDayPicker(tempYear, tempMonth + 1);

		dayWheel.g();
		dayWheel.a(listener);

		yearWheel.a();
		monthWheel.a();
		dayWheel.a();
		
		Log.i(tag8, "fistEnd:1"+firstRun2);
		if(hasSavedDate){
			Log.i(tag8, "fistBegain:q"+hasSavedDate);
			// 年滚筒从1990年开始
			yearWheel.a(tempYear-1990);
			monthWheel.a(tempMonth);
			dayWheel.a(tempDay-1);
		}
		
		// 初始化时隐藏时间选择器
		panelShown = false;
		pickerPanel.setVisibility(View.INVISIBLE);

		// 开始日期和结束日期控制
		startDateView.setOnClickListener(new StartDateToggleListener(this));
		endDateView.setOnClickListener(new EndDateToggleListener(this));
		dateLabel.setOnClickListener(new HidePickerClickListener(this));
		headerBar.setOnClickListener(new FinishClickListener3(this));
		pickBar.setOnClickListener(new SaveDetailClickListener(this));
		colorBar.setOnClickListener(new ChangeStyleClickListener(this));


		typeSwitch.setOnCheckedChangeListener(new CouponTypeChangeListener(this));

		if (!TextUtils.isEmpty(couponTitle)) {
			titleView.setText(couponTitle);
		}
		if (!TextUtils.isEmpty(couponName)) {
			nameView.setText(couponName);
		}
		if (!TextUtils.isEmpty(couponSubName)) {
			subNameView.setText(couponSubName);
		}
		if (!TextUtils.isEmpty(couponOrg)) {
			orgView.setText(couponOrg);
		}
		// Both times are millisecond strings and are shown through DateUtils.formatDate.
		long startTimeValue = Long.parseLong(startTime);
		startDateView.setText(DateUtils.formatDate(startTimeValue));
		long expireTimeValue = Long.parseLong(expireTime);
		endDateView.setText(DateUtils.formatDate(expireTimeValue));

		if (!TextUtils.isEmpty(stockCount)) {
			stockView.setText(stockCount);
		}
		if (!TextUtils.isEmpty(limitCount)) {
			limitView.setText(limitCount);

		}
		if (!TextUtils.isEmpty(detailText)) {
			detailView.setText(detailText);

		}
		if (!TextUtils.isEmpty(policyText)) {
			policyView.setText(policyText);
		}
		// The remote URL is loaded only when no bitmap was passed; a passed bitmap takes priority
		// and is shown directly.
		if (logoUrl != null && logoBitmap == null) {// 显示网络图片
			imageLoader = f_2.a();
			imageLoader.a(logoUrl, logoView, imageLoaderOptions);
		} else if (logoBitmap != null) {
			logoView.setImageBitmap(logoBitmap);
		}

		Log.i(tag8, "onClickCouponsItemListener:logo_bitmap:" + logoBitmap);
		Log.i(tag8, "onClickCouponsItemListener:mslogos:" + logoUrl);
		// 刷新颜色
		Log.i(tag8, "whatColorIs mscolor:" + colorKey);
		// An unrecognised code leaves colorIndex at its default of 1, so C1 is applied.
		if (colorKey.equals("C1")) {
			colorIndex = 1;
		} else if (colorKey.equals("C2")) {
			colorIndex = 2;
		} else if (colorKey.equals("C3")) {
			colorIndex = 3;
		} else if (colorKey.equals("C4")) {
			colorIndex = 4;
		} else if (colorKey.equals("C5")) {
			colorIndex = 5;
		} else if (colorKey.equals("C6")) {
			colorIndex = 6;
		} else if (colorKey.equals("C7")) {
			colorIndex = 7;
		} else if (colorKey.equals("C8")) {
			colorIndex = 8;
		} else if (colorKey.equals("C9")) {
			colorIndex = 9;
		} else if (colorKey.equals("C10")) {
			colorIndex = 10;
		}
		refreshColorSelection();
		// 优惠券码类型
		if (!TextUtils.isEmpty(typeCode)) {
			if (typeCode.equals("QR")) {
				typeSwitch.setChecked(false);
			} else {
				typeSwitch.setChecked(true);
			}
		}
		// The scheduler reports to resultHandler and gets seven groups, each holding one view:
		// title, logo, org, name, subname, start date and end date.
		editSession = new FlashScheduler(resultHandler);

		editSession.addGroup(new Flashable[]{titleView});
		editSession.addGroup(new Flashable[]{logoView});
		editSession.addGroup(new Flashable[]{orgView});
		editSession.addGroup(new Flashable[]{nameView});
		editSession.addGroup(new Flashable[]{subNameView});
		editSession.addGroup(new Flashable[]{startDateView});
		editSession.addGroup(new Flashable[]{endDateView});
		editSession.start();
	}
	/**
	 * The argument is a resolved color value from resources, not the 1-to-10 field of the same
	 * name.
	 */
	private void applyColor(int colorIndex) {
		colorBar.setBackgroundColor(colorIndex);
		if (!editMode) {
			submitButton.setBackgroundColor(colorIndex);
		}
	}

	/**
	 * 返回键先关闭时间选择器
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// A back press while the picker is visible only hides the picker; the next press reaches
		// the base handler.
		if (keyCode == KeyEvent.KEYCODE_BACK && pickerPanel.getVisibility() == View.VISIBLE) {
			pickerPanel.setVisibility(View.INVISIBLE);
			panelShown = false;
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	/**
	 * 时间选择器相关参数
	 */
	private int month;
	private int day;
	private int year;
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;
	/**
	 * Number of years after the current year that the year wheel offers.
	 */
	private int yearSpan = 30;
	int yearIndex ,monthIndex,dayIndex;
	int wheelCount,wheelStep;
	int wheelOffset;
	/**
	 * Created during field initialisation with this activity and attached to the wheels in
	 * onCreate.
	 */
	com.byl.datepicker.wheelview.c dateChangeListener = new DatePickerResultListener(this);
	String dateString;

	void updateDayPicker(int mYear, int mMonth) {
		// A year divisible by 4 gives month 2 29 days; any other year gives 28.
		boolean leapFlag = (mYear % 4) == 0;

		int n;
		switch (mMonth) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			n = 31;
			break;
		case 2:
			if (leapFlag) {

				n = 29;
			} else {
				n = 28;
			}
			break;
		default:
			n = 30;
			break;
		}
		// Each call builds a new two-digit 1..n adapter and replaces the day wheel's adapter, so
		// for example month 4 leaves days 1 to 30.
		com.byl.datepicker.wheelview.a.d nf = new com.byl.datepicker.wheelview.a.d(this, 1, n, "%02d");
		nf.a("日");
		dayWheel.a(nf);
	}

}

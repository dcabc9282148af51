/*
 * Drives an Android screen for editing a scratch-card prize game with up to four prize rows, an
 * optional QR image and a start/end date chosen on year, month and day wheels. onCreate reads the
 * edit flags from the Intent and, when editing, loads the saved game from formData before
 * bindViews and setupForm fill the form. setupForm also attaches the listener classes, and every
 * editable view is registered with a FlashScheduler. Before validating, collectFinalData must copy
 * the field texts into the prize arrays and the millisecond date strings, because isAllDataSet,
 * checkPrizeOdds and isDateRangeValid read those copies rather than the views. Every validator
 * shows a dialog and returns false at its first failed rule, and the prize odds must add up to
 * exactly 100.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.byl.datepicker.wheelview.WheelView;
import com.polites.android.GestureImageView;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.flash.FlashScheduler;
import com.obnolia.ibeacon.ui.AllFilterImageContainer;
import com.obnolia.ibeacon.ui.NewEditView;
import com.obnolia.ibeacon.ui.ObserverScrollView;
import com.obnolia.ibeacon.ui.TestRelativLayout;
import com.obnolia.ibeacon.utils.BitmapSaver;
import com.obnolia.ibeacon.utils.DateUtils;
import com.obnolia.ibeacon.utils.JsonUtils;
import com.obnolia.ibeacon.utils.UiUtils;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class DrawScratchCardTemplate extends NewBaseEditActivity2 {
	static String TAG2 = DrawScratchCardTemplate.class.getSimpleName();
	int columnCount;
	int rowCount;
	LinearLayout backLayout;
	NewEditView titleView,descriptionView,policyView;
	NewEditView startDateView,endDateView;
	GestureImageView qrImageView;
	NewEditView taglineView;
	NewEditView drawCountView;
	/**
	 * Only three prize name fields exist, while the label, stock and odds arrays hold four; the
	 * fourth prize's name lives only in prizeNameLabels[3].
	 */
	NewEditView[] prizeNameViews = new NewEditView[3];
	TextView[] prizeNameLabels = new TextView[4];
	NewEditView[] prizeStockViews = new NewEditView[4];
	NewEditView[] prizeOddsViews = new NewEditView[4];

	LinearLayout clickLayout;
	TextView footerText;
	PercentLinearLayout percentContainer;
	LinearLayout sectionLayout;
	LinearLayout popupLayout2;
	EditText inputEdit;
	TextView pickerTrigger;
	WheelView yearWheel,monthWheel,dayWheel;

	View overlayView2 = null;
	boolean dirtyFlag = false;
	boolean savedFlag = false;
	/**
	 * Number of years after the current one that the year wheel offers, counted from a fixed start
	 * of 1990.
	 */
	private int yearRange = 30;

	/**
	 * Tracks whether the number panel popupLayout2 is showing; setupForm and the back key both
	 * clear it when they hide the panel.
	 */
	boolean pickerShowing = true;
	int pageIndex = 1;
	boolean useDefaultDate = true;
	boolean initialDone = true;
	String gameType2 = "Roulette";
	String styleCode2 = "A";
	int maxPrizeCount2 = 6;
	String title,qrCode,subject,limit,brief,policy,beginTime,expireTime,gamePrizes;
	List< Map< String, String>> prizeList;
	String dateText;
	private int currentYear,currentMonth,currentDay;// 当前年月日
	long startMillis,endMillis;
	LinearLayout prizeLayout0,
	prizeLayout1,prizeLayout2,prizeLayout3;
	/**
	 * Set by setupForm when a saved prize with order 0, 1 or 2 has an empty name and its row is
	 * hidden; checkPrizeOdds reads these flags.
	 */
	boolean prize0Empty,prize1Empty,prize2Empty;
	int spareIntA,spareIntB,spareIntC,spareIntD,spareIntE,spareIntF,spareIntG,pendingIndex,pendingCount;
	PercentLinearLayout percentRoot;
	FrameLayout captureFrame;
	Bitmap capturedBitmap;
	
	String titleText,spareStringA,spareStringB,extraBn,
	tagline,
	drawCountText,descriptionText,
	policyText,startDateText,endDateText;
	
	/**
	 * These arrays are indexed by prize row and hold what collectFinalData reads from the form;
	 * prizeGameIds, prizeIds and prizeOrders are copied from the saved list instead.
	 */
	String prizeGameIds[] = new String[4];
	String prizeIds[] = new String[4];
	String prizeNames[] = new String[4];
	String prizeOdds[] = new String[4];
	String prizeStocks[] = new String[4];
	int prizeOrders[] = new int[4];
	/**
	 * These arrays are indexed by position in the saved gamePrizes list, which is not necessarily
	 * row order, and are filled by loadGameData.
	 */
	String listGameIds[] = new String[4];
	String listIds[] = new String[4];
	String listNames[] = new String[4];
	String listOdds[] = new String[4];
	String listStocks[] = new String[4];
	String listOrders[] = new String[4];
	/**
	 * Shared by all three wheels, so any wheel change reaches the same callback, which can call
	 * refreshDays.
	 */
	com.byl.datepicker.wheelview.c wheelListener = new DrawScratchCardDatePickerCallback(this);

	/**
	 * Rebuilds the day wheel with one entry per day of the given 1-based month, so February
	 * becomes 28 or 29 entries after a month or year change.
	 */
	private void populateDays(int year, int month) {
		Boolean isLeapYear = false;
		// Any year divisible by 4 is treated as leap, so year % 4 == 0 gives February 29 days and
		// any other year gives 28.
		switch (year % 4) {
		case 0:
			isLeapYear = true;
			break;
		default:
			isLeapYear = false;
			break;
		}

		int daySum = 0;
		// Months 1, 3, 5, 7, 8, 10 and 12 get 31 days, month 2 gets the leap-year result, and
		// every other value falls to 30.
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			daySum = 31;
			break;
		case 2:
			daySum = isLeapYear ? 29 : 28;
			break;
		default:
			daySum = 30;
		}
		// The adapter lists 1 to daySum as two-digit text, e.g. "01" to "31", and is given the day
		// unit suffix.
		final com.byl.datepicker.wheelview.a.d dayAdapter = new com.byl.datepicker.wheelview.a.d(
				this, 1, daySum, "%02d");
		dayAdapter.a("日");
		this.dayWheel.a(dayAdapter);
	}

	// Lets the date wheel listener rebuild the day wheel.
	static void refreshDays(DrawScratchCardTemplate template, int year, int month) {
		template.populateDays(year, month);
	}

	// At least one of the three prizes must have a name.
	static boolean hasPrizeSet(DrawScratchCardTemplate template) {
		boolean result = false;
		// A new form tests the name views with isEmpty(), while a form opened for editing compares
		// their text to ""; in both cases the same dialog is shown and false returned when all
		// three names are blank.
		if (!template.dataSaved) {
			if (template.prizeNameViews[0].isEmpty() && template.prizeNameViews[2].isEmpty()
					&& template.prizeNameViews[1].isEmpty()) {
				UiUtils.showMessageDialog(template, "您好，请至少设置一个奖项！");
				return result;
			}
		} else if (template.prizeNameViews[0].getText().toString().equals("")
				&& template.prizeNameViews[2].getText().toString().equals("")
				&& template.prizeNameViews[1].getText().toString().equals("")) {
			UiUtils.showMessageDialog(template, "您好，请至少设置一个奖项！");
			return result;
		}
		return true;
	}

	/**
	 * Copies the saved game's fields from formData; it must run before setupForm, which writes
	 * these values into the views when dataSaved is true.
	 */
	private void loadGameData() {
		title = formData.get("title");
		Log.i(TAG2, "title:sudoku" + titleText);
		qrCode = formData.get("qr");
		subject = formData.get("subject");
		limit = formData.get("limit");
		brief = formData.get("brief");
		policy = formData.get("policy");
		beginTime = formData.get("begin");
		expireTime = formData.get("expire");
		gamePrizes = formData.get("gamePrizes");
		// Each list entry is a map of strings, and the order field is kept so setupForm can place
		// the entry on the matching row.
		prizeList = JsonUtils.jsonArrayToList(gamePrizes);
		// The list arrays hold four slots, so at most four saved prizes are expected here.
		for (int i = 0; i < prizeList.size(); i++) {
			listGameIds[i] = prizeList.get(i).get("gameId");
			listIds[i] = prizeList.get(i).get("id");
			listNames[i] = prizeList.get(i).get("name");
			listOdds[i] = prizeList.get(i).get("odds");
			listStocks[i] = prizeList.get(i).get("stock");
			listOrders[i] = prizeList.get(i).get("order");
		}

	}
	/**
	 * Looks up every form view, and must run after onCreate has set filterContainer, because the
	 * QR view is connected to it here.
	 */
	private void bindViews() {
		clickLayout = (LinearLayout)findViewById(R.id.open);
		backLayout = (LinearLayout)findViewById(R.id.header_layout_back);
		titleView = (NewEditView)findViewById(R.id.basicTitle);
		taglineView = (NewEditView)findViewById(R.id.basicTagline);
		drawCountView = (NewEditView)findViewById(R.id.basicPlayCount);
		prizeNameViews[0] = (NewEditView)findViewById(R.id.basicPrize1);
		prizeNameViews[1] = (NewEditView)findViewById(R.id.basicPrize2);
		prizeNameViews[2] = (NewEditView)findViewById(R.id.basicPrize3);
		prizeNameLabels[0] = (TextView)findViewById(R.id.prize_mane1);
		prizeNameLabels[1] = (TextView)findViewById(R.id.prize_mane2);
		prizeNameLabels[2] = (TextView)findViewById(R.id.prize_mane3);
		prizeNameLabels[3] = (TextView)findViewById(R.id.prize_mane4);
		startDateView = (NewEditView)findViewById(R.id.basicBeginDate);
		endDateView = (NewEditView)findViewById(R.id.basicEndDate);
		prizeStockViews[0] = (NewEditView)findViewById(R.id.basicStock1);
		prizeStockViews[1] = (NewEditView)findViewById(R.id.basicStock2);
		prizeStockViews[2] = (NewEditView)findViewById(R.id.basicStock3);
		prizeStockViews[3] = (NewEditView)findViewById(R.id.basicStock4);
		prizeOddsViews[0] = (NewEditView)findViewById(R.id.basicOdds1);
		prizeOddsViews[1] = (NewEditView)findViewById(R.id.basicOdds2);
		prizeOddsViews[2] = (NewEditView)findViewById(R.id.basicOdds3);
		prizeOddsViews[3] = (NewEditView)findViewById(R.id.basicOdds4);
		descriptionView = (NewEditView)findViewById(R.id.basicHint);
		policyView = (NewEditView)findViewById(R.id.basicDeclaration);
		// The activity becomes the selection callback of every editable field, including all prize
		// name, stock and odds views.
		titleView.setSelectionCallback(this);
		taglineView.setSelectionCallback(this);
		drawCountView.setSelectionCallback(this);
		for (int i = 0; i < prizeNameViews.length; i++) {
			prizeNameViews[i].setSelectionCallback(this);
		}
		startDateView.setSelectionCallback(this);
		endDateView.setSelectionCallback(this);
		for (int i = 0; i < prizeStockViews.length; i++) {
			prizeStockViews[i].setSelectionCallback(this);
		}
		for (int i = 0; i < prizeOddsViews.length; i++) {
			prizeOddsViews[i].setSelectionCallback(this);
		}
		descriptionView.setSelectionCallback(this);
		policyView.setSelectionCallback(this);
		footerText = (TextView)findViewById(R.id.add_prize);
		percentContainer = (PercentLinearLayout)findViewById(R.id.prize_builder);
		sectionLayout = (LinearLayout)findViewById(R.id.touch);
		popupLayout2 = (LinearLayout)findViewById(R.id.set_number);
		inputEdit = (EditText)findViewById(R.id.text_number);
		pickerTrigger = (TextView)findViewById(R.id.number_ok);
		qrImageView = (GestureImageView)findViewById(R.id.basicQRCode);
		qrImageView.a(this.filterContainer);
		percentRoot = (PercentLinearLayout)findViewById(R.id.main_area);
		captureFrame = (FrameLayout)findViewById(R.id.capture_section);
		prizeLayout0 = (LinearLayout)findViewById(R.id.prize_format4);
		prizeLayout1 = (LinearLayout)findViewById(R.id.prize_format5);
		prizeLayout2 = (LinearLayout)findViewById(R.id.prize_format6);
		prizeLayout3 = (LinearLayout)findViewById(R.id.prize_format7);
	}

	/**
	 * Builds the three date wheels set to today, hides the number panel, attaches the click
	 * listeners and fills the fields from saved data or from default texts.
	 */
	private void setupForm() {
		com.byl.datepicker.wheelview.c wheelListener = this.wheelListener;
		Calendar cal = Calendar.getInstance();
		int currentYear = cal.get(Calendar.YEAR);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DATE);
		this.currentYear = year;
		this.currentMonth = month;
		this.currentDay = day;

		// 年
		this.yearWheel = ((WheelView) findViewById(R.id.year));
		// The year wheel runs from 1990 to the current year plus yearRange, so wheel index 0 means
		// 1990.
		com.byl.datepicker.wheelview.a.d yearAdapter = new com.byl.datepicker.wheelview.a.d(
				this, 1990, currentYear + yearRange, null);
		yearAdapter.a("年");
		yearWheel.a(yearAdapter);
		this.yearWheel.g();
		this.yearWheel.a(wheelListener);

		// 月
		this.monthWheel = ((WheelView) findViewById(R.id.month));
		com.byl.datepicker.wheelview.a.d monthAdapter = new com.byl.datepicker.wheelview.a.d(
				this, 1, 12, "%02d");
		monthAdapter.a("月");
		monthWheel.a(monthAdapter);
		this.monthWheel.g();
		this.monthWheel.a(wheelListener);

		// 日
		this.dayWheel = ((WheelView) findViewById(R.id.day));
		// Calendar months start at 0, so 1 is added to get the 1-based month populateDays expects,
		// e.g. index 1 becomes 2 for February.
		populateDays(year, month + 1);
		this.dayWheel.g();
		this.dayWheel.a(wheelListener);
		this.yearWheel.a();
		this.monthWheel.a();
		this.dayWheel.a();

		Log.i(TAG2, "fistEnd:1" + initialDone);
		if (useDefaultDate) {
			Log.i(TAG2, "fistBegain:q" + useDefaultDate);
			// 设置默认值
			this.yearWheel.a(year - 1990);
			this.monthWheel.a(month);
			this.dayWheel.a(day - 1);
		}

		// The number panel starts hidden, and pickerShowing is kept in step so the back key does
		// not treat it as open.
		pickerShowing = false;
		popupLayout2.setVisibility(View.INVISIBLE);
		startDateView.setOnClickListener(new DrawScratchCardStartDateListener(this));
		endDateView.setOnClickListener(new DrawScratchCardEndDateListener(this));
		pickerTrigger.setOnClickListener(new DrawScratchCardHidePanelListener(this));

		clickLayout.setOnClickListener(new DrawScratchCardFinishListener(this));
		backLayout.setOnClickListener(new ScratchCardSaveListener(this));
		toolButton.setOnClickListener(new ScratchCardPublishListener(this));

		// When editing, the saved texts fill the fields; begin and expire are parsed as
		// millisecond longs and shown through DateUtils.formatDate.
		if (dataSaved) {
			if(!title.equals("")){
				titleView.setText(title);
			}
			taglineView.setText(subject);
			drawCountView.setText(limit);
			startDateView.setText(DateUtils.formatDate(Long.parseLong(beginTime)));
			endDateView.setText(DateUtils.formatDate(Long.parseLong(expireTime)));
			descriptionView.setText(brief);
			policyView.setText(policy);
			imageLoader.a(qrCode, qrImageView, imageLoaderOptions);
			// Each saved prize is placed on the row given by its order, not by its list position;
			// e.g. an entry with order 2 at list index 0 fills row 2.
			for (int i = 0; i < prizeList.size(); i++) {
				prizeOrders[i] = Integer.parseInt(listOrders[i]);
					prizeGameIds[i] = listGameIds[i];// 奖项信息
					prizeIds[i] = listIds[i];
				
				// For orders 0 to 2 an empty saved name hides the row and sets its empty flag, and
				// a non-empty name fills name, odds and stock and shows the row.
				switch (prizeOrders[i]) {
				case 0:
					if (listNames[i].equals("")) {
						prize0Empty = true;
						prizeLayout0.setVisibility(View.GONE);
					} else {
						prizeNameViews[0].setText(listNames[i]);
						prizeOddsViews[0].setText(listOdds[i]);
						prizeStockViews[0].setText(listStocks[i]);
						prizeLayout0.setVisibility(View.VISIBLE);
					}
					break;
				case 1:
					if (listNames[i].equals("")) {
						prize1Empty = true;
						prizeLayout1.setVisibility(View.GONE);
					} else {
						prizeNameViews[1].setText(listNames[i]);
						prizeOddsViews[1].setText(listOdds[i]);
						prizeStockViews[1].setText(listStocks[i]);
						prizeLayout1.setVisibility(View.VISIBLE);
					}
					break;
				case 2:
					if (listNames[i].equals("")) {
						prize2Empty = true;
						prizeLayout2.setVisibility(View.GONE);
					} else {
						prizeNameViews[2].setText(listNames[i]);
						prizeOddsViews[2].setText(listOdds[i]);
						prizeStockViews[2].setText(listStocks[i]);
						prizeLayout2.setVisibility(View.VISIBLE);
					}
					break;
				// Row 3 has no name field, so only its odds and stock are restored.
				case 3:
					prizeOddsViews[3].setText(listOdds[i]);
					prizeStockViews[3].setText(listStocks[i]);
					break;

				default:
					break;
				}
			}
		} else {
			// A new game starts with the description and policy texts from the string resources.
			descriptionView.setText(getResources().getString(R.string.draw_scratch_card_description));
			policyView.setText(getResources().getString(R.string.draw_scratch_card_policy));
		}

		// These listeners are attached in both the edit and the new-game case.
		footerText.setOnClickListener(new ScratchCardPrizeVisibilityListener(this));
		sectionLayout.setOnClickListener(new ScratchCardToggleMenuListener(this));
		scrollView.setOnTouchListener(new ScratchCardTouchListener(this));


	}

	/**
	 * Copies the three prize name fields into the first three labels; prizeNameLabels[3] is left
	 * as it is, and collectFinalData reads the fourth name from it.
	 */
	public final void syncPrizeLabels() {
		Log.i(TAG2, "qian:back");
		for (int i = 0; i < prizeNameViews.length; i++) {
			prizeNameLabels[i].setText(prizeNameViews[i].getText().toString());
		}
	}
	
	@Override
	protected final void prepareDrawingCache() {
		// The edit session is reset and the preview hidden before captureFrame is drawn into
		// capturedBitmap.
		if (editSession != null) {
			editSession.resetAll();
		}
		previewView.setVisibility(View.GONE);
		capturedBitmap = BitmapSaver.captureView(captureFrame);
	}
	
	
	@Override
	protected final void collectFinalData()
	{
		// Snapshots the form into the string fields and prize arrays that the validators and
		// isDateRangeValid read afterwards.
		if (titleView.isEmpty()) {
			titleText = "";
		} else {
			titleText = titleView.getText().toString();
		}
		tagline = taglineView.getText().toString();//标语
		drawCountText = drawCountView.getText().toString();//抽奖次数
		descriptionText = descriptionView.getText().toString();
		policyText = policyView.getText().toString();
		startDateText = startDateView.getText().toString();//开始日期
		// The dots are removed and four zeros added before DateUtils.toMillis; e.g. dot-separated
		// parts of 4, 2 and 2 digits give 8 digits plus "0000", 12 in all.
		String[] tempTimeBegin = startDateText.split("\\.");
		StringBuffer sbBegin = new StringBuffer();
		for (int i = 0; i < tempTimeBegin.length; i++) {
			sbBegin.append(tempTimeBegin[i]);
		}
		startDateText = sbBegin.toString() + "0000";
		startDateText = DateUtils.toMillis(startDateText);
		endDateText = endDateView.getText().toString();//结束日期
		String[] tempTimeEnd = endDateText.split("\\.");
		StringBuffer sbEnd = new StringBuffer();
		for (int i = 0; i < tempTimeEnd.length; i++) {
			sbEnd.append(tempTimeEnd[i]);
		}
		endDateText = sbEnd.toString() + "0000";
		endDateText = DateUtils.toMillis(endDateText);

		// A hidden prize row is recorded as an empty name with odds and stock "0", so it adds
		// nothing to any odds sum.
		if (prizeLayout0.getVisibility() == View.GONE) {
			prizeNames[0] = "";
			prizeOdds[0] = "0";
			prizeStocks[0] = "0";
		} else {
			prizeNames[0] = prizeNameViews[0].getText().toString();
			prizeOdds[0] = prizeOddsViews[0].getText().toString();
			prizeStocks[0] = prizeStockViews[0].getText().toString();
		}

		if (prizeLayout1.getVisibility() == View.GONE) {
			prizeNames[1] = "";
			prizeOdds[1] = "0";
			prizeStocks[1] = "0";
		} else {
			prizeNames[1] = prizeNameViews[1].getText().toString();
			prizeOdds[1] = prizeOddsViews[1].getText().toString();
			prizeStocks[1] = prizeStockViews[1].getText().toString();
		}

		if (prizeLayout2.getVisibility() == View.GONE) {
			prizeNames[2] = "";
			prizeOdds[2] = "0";
			prizeStocks[2] = "0";
		} else {
			prizeNames[2] = prizeNameViews[2].getText().toString();
			prizeOdds[2] = prizeOddsViews[2].getText().toString();
			prizeStocks[2] = prizeStockViews[2].getText().toString();
			Log.i(TAG2, "hpp4");
		}
		// The fourth prize always comes from label 3 and its odds and stock views, whatever the
		// visibility of the other rows.
		prizeNames[3] = prizeNameLabels[3].getText().toString();
		prizeOdds[3] = prizeOddsViews[3].getText().toString();
		prizeStocks[3] = prizeStockViews[3].getText().toString();
	}

	/**
	 * Checks rows 0 to 2 in turn and then requires the odds stored by collectFinalData to sum to
	 * 100, e.g. 10 + 20 + 30 + 40 passes and 10 + 20 + 30 + 30 shows the sum dialog.
	 */
	public final boolean checkPrizeOdds()
	{
		boolean result = false;
		// The dialog for a row appears only when its name is filled, its stock or odds is empty
		// and its empty flag from setupForm is set; in every other case the check passes silently.
		if (prizeNameViews[0].isEmpty()|| (!prizeStockViews[0].isEmpty()
				&& !prizeOddsViews[0].isEmpty())
				|| !prize0Empty) {
		} else {
			UiUtils.showMessageDialog(
					DrawScratchCardTemplate.this,
					"您好，有“"
					+ prizeNameViews[0].getText()
					.toString() + "”的库存或奖率未设置！");
			return result;
		}
		// Integer.parseInt throws NumberFormatException if the stored odds text is empty or not a
		// number.
		int sum0f_odds = Integer.parseInt(prizeOdds[0]);
		if (prizeNameViews[1].isEmpty()|| (!prizeStockViews[1].isEmpty()
				&& !prizeOddsViews[1].isEmpty())
				|| !prize1Empty) {
		} else {
			UiUtils.showMessageDialog(
					DrawScratchCardTemplate.this,
					"您好，有“"
					+ prizeNameViews[1].getText()
					.toString() + "”的库存或奖率未设置！");
			return result;
		}
		sum0f_odds = sum0f_odds + Integer.parseInt(prizeOdds[1]);
		if (prizeNameViews[2].isEmpty()|| (!prizeStockViews[2].isEmpty()
				&& !prizeOddsViews[2].isEmpty())
				|| !prize2Empty) {
		} else {
			UiUtils.showMessageDialog(
					DrawScratchCardTemplate.this,
					"您好，有“"
					+ prizeNameViews[2].getText()
					.toString() + "”的库存或奖率未设置！");
			return result;
		}
		sum0f_odds = sum0f_odds + Integer.parseInt(prizeOdds[2]);
		
		// Row 3's odds are always added, without a per-row check here.
		sum0f_odds = sum0f_odds + Integer.parseInt(prizeOdds[3]);
		if(sum0f_odds == 100)
		{
			result = true;
		}else
		{
			UiUtils.showMessageDialog(
					DrawScratchCardTemplate.this,
			"您好，所有奖项的奖率之和必须等于100！");
		}
		return result;
	}

	/**
	 * Checks the QR image, tagline, draw count, both dates, the date order and the login state in
	 * that order, then validates the prize rows; the first failure shows its dialog and returns
	 * false.
	 */
	@Override
	public final boolean isAllDataSet() {
		boolean result = false;
		if (qrImageView.s()) {
			UiUtils.showMessageDialog(DrawScratchCardTemplate.this,
					"您好，请设置二维码图片！");
		}
		else if (taglineView.isEmpty()) {
			UiUtils.showMessageDialog(DrawScratchCardTemplate.this,
					"您好，请设置标语！");
		}
		else if (drawCountView.isEmpty()) {
			UiUtils.showMessageDialog(DrawScratchCardTemplate.this,
					"您好，请设置抽奖次数！");
		}
		// 开始日期
		else if (startDateView.isEmpty()) {
			UiUtils.showMessageDialog(DrawScratchCardTemplate.this,
					"您好，请设置抽奖活动开始日期！");
		}
		// 结束日期
		else if (endDateView.isEmpty()) {
			UiUtils.showMessageDialog(DrawScratchCardTemplate.this,
					"您好，请设置抽奖活动截止日期！");
		}
		// 开始日期<=结束日期
		else if (!isDateRangeValid()) {
			UiUtils.showMessageDialog(DrawScratchCardTemplate.this,
					"您好，开始日期不能晚于结束日期！");
		}
		else if (!UILApplication.isLoggedIn) {
			UiUtils.showMarkedDialog(DrawScratchCardTemplate.this);
		} else {

			int sumOdds_g = 0, oddValue = 0;
			// Only shown prize rows are validated and summed.
			if (prizeLayout0.getVisibility() == View.VISIBLE) {

				if (prizeStockViews[0].isEmpty() ||
						prizeOddsViews[0].isEmpty()) {
					UiUtils.showMessageDialog(DrawScratchCardTemplate.this,
					"您好，有奖项库存或奖率未设置！");
					return result;
				}
				// The sum uses prizeOdds filled by collectFinalData, not the view text, so
				// collectFinalData must run first.
				oddValue = Integer.parseInt(prizeOdds[0]);
				sumOdds_g = sumOdds_g + oddValue;
			}

			if (prizeLayout1.getVisibility() == View.VISIBLE) {

				if (prizeStockViews[1].isEmpty() || prizeOddsViews[1].isEmpty()) {
					UiUtils.showMessageDialog(DrawScratchCardTemplate.this,
					"您好，有奖项库存或奖率未设置！");
					return result;
				}
				oddValue = Integer.parseInt(prizeOdds[1]);
				sumOdds_g = sumOdds_g + oddValue;
			}

			if (prizeLayout2.getVisibility() == View.VISIBLE) {
				if (prizeStockViews[2].isEmpty() ||
						prizeOddsViews[2].isEmpty()) {
					UiUtils.showMessageDialog(DrawScratchCardTemplate.this,
					"您好，有奖项库存或奖率未设置！");
					return result;
				}
				oddValue = Integer.parseInt(prizeOdds[2]);
				sumOdds_g = sumOdds_g + oddValue;
			}

			// The fourth prize is checked and summed even though it has no visibility test, so its
			// stock and odds must always be set.
			if (prizeStockViews[3].isEmpty() ||
					prizeOddsViews[3].isEmpty()) {
				UiUtils.showMessageDialog(DrawScratchCardTemplate.this,
				"您好，有奖项库存或奖率未设置！");
				return result;
			}
			
			oddValue = Integer.parseInt(prizeOdds[3]);
			sumOdds_g = sumOdds_g + oddValue;

			// Only a total of exactly 100 is accepted, e.g. visible rows 50 and 30 plus row 3 at
			// 20.
			if (sumOdds_g != 100) {
				UiUtils.showMessageDialog(DrawScratchCardTemplate.this,
				"您好，所有奖项的奖率之和必须等于100！");
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Parses the millisecond strings produced by collectFinalData, also keeping them in
	 * startMillis and endMillis, and a non-numeric value throws NumberFormatException.
	 */
	public final boolean isDateRangeValid() {
		boolean  result = false;
		startMillis = Long.parseLong(startDateText);
		endMillis = Long.parseLong(endDateText);
		Log.i(TAG2, "rightedDate startDate:" + startMillis);
		Log.i(TAG2, "rightedDate endDate:" + endMillis);
		// Equal start and end values are accepted; only a start after the end fails.
		if (startMillis > endMillis) {
		} else {
			result =true;
		}
		return result;
	}

	/**
	 * Formats currentYear, currentMonth and currentDay as year.MM.dd into dateText, padding month
	 * and day to two digits.
	 */
	public final void buildDateString() {
		StringBuffer sb = new StringBuffer();
		sb.append(currentYear);

		// currentMonth is 0-based, so indexes below 9 give a one-digit month after adding 1; e.g.
		// index 8 gives ".09" and index 9 gives ".10".
		if (currentMonth < 9) {
			sb.append(".0" + (currentMonth + 1));
		} else {
			sb.append("." + (currentMonth + 1));
		}

		// The day is already 1-based, so 5 gives ".05" and 10 gives ".10".
		if (currentDay < 10) {
			sb.append(".0" + currentDay);
		} else {
			sb.append("." + currentDay);
		}
		dateText = sb.toString();
	}

	
	/**
	 * The order of setup matters: saved data is loaded before setupForm uses it, the base views
	 * are found before bindViews needs filterContainer, and the edit session starts last.
	 */
	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		this.setContentView(R.layout.draw_scratch_card_template);
		Intent intent = this.getIntent();
		// The isEdit extra sets dataSaved, which decides whether the saved game is loaded and
		// shown; the other extra only sets busy.
		if (intent != null) {
			this.dataSaved = intent.getBooleanExtra("isEdit", false);
			this.busy = intent.getBooleanExtra("isShakeIconChange", false);
			Log.i(TAG2, "isShakeIconChange" + busy);
			if (this.dataSaved) {
				loadGameData();
			}
		}
		this.rootLayout = (TestRelativLayout) findViewById(R.id.new_back);
		this.scrollView = (ObserverScrollView) findViewById(R.id.scroll);
		this.toolButton = (Button) findViewById(R.id.public_id);
		this.popupLayout = ((RelativeLayout) this.findViewById(R.id.image_set));
		this.filterContainer = ((AllFilterImageContainer) this.popupLayout
				.findViewById(R.id.edit_filters));
		this.imageView = ((GestureImageView) this.popupLayout
				.findViewById(R.id.edit_image));
		this.filterContainer.setContainer(this.popupLayout);
		this.filterContainer.setEditImage(this.imageView);
		this.filterContainer.setImageListener(this);
		this.rootLayout.setListener(this);
		this.scrollView.setImageContainer(this.filterContainer);
		this.previewView = this.findViewById(R.id.pop_up);
		this.overlayView = this.findViewById(R.id.mask_area);

		this.bindViews();
		this.setupForm();

		// The scheduler gets the activity's resultHandler and one group per field, in form order.
		this.editSession = new FlashScheduler(this.resultHandler);
		this.editSession.addGroup(titleView);
		this.editSession.addGroup(qrImageView);
		this.editSession.addGroup(taglineView);
		this.editSession.addGroup(drawCountView);
		this.editSession.addGroup(startDateView);
		this.editSession.addGroup(endDateView);
		this.editSession.addGroup(prizeNameViews[0]);
		this.editSession.addGroup(prizeNameViews[1]);
		this.editSession.addGroup(prizeNameViews[2]);
		// All four stock views and all four odds views form a single group, unlike the other
		// fields, which each have their own.
		this.editSession.addGroup(prizeStockViews[0], prizeStockViews[1],
				prizeStockViews[2], prizeStockViews[3], prizeOddsViews[0],
				prizeOddsViews[1], prizeOddsViews[2], prizeOddsViews[3]);
		this.editSession.addGroup(descriptionView);
		this.editSession.addGroup(policyView);
		this.editSession.start();
	}

	
	/**
	 * After the base class handles the close, a ScratchCardSaveTask is started with a placeholder
	 * string argument.
	 */
	@Override
	protected final void onEditClosed()
	{
		Log.i(TAG2, "saveDataWithPic");
		super.onEditClosed();
		new ScratchCardSaveTask(DrawScratchCardTemplate.this).execute("");
	}
	
	/**
	 * The number panel is hidden whenever the soft keyboard appears, so the two do not show
	 * together.
	 */
	@Override
	protected final void onKeyboardShown()
	{
		this.popupLayout2.setVisibility(View.INVISIBLE);
	}

	
	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		boolean result;
		// Key code 4 is the back key; when the number panel is visible it only closes the panel
		// and consumes the event, and otherwise the base class handles the key.
		if ((paramInt == 4) && (this.popupLayout2.getVisibility() == View.VISIBLE)) {
			popupLayout2.setVisibility(View.INVISIBLE);
			pickerShowing = false;
			result = true;
		} else {
			result = super.onKeyDown(paramInt, paramKeyEvent);
		}
		return result;
	}
}

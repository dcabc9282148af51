/*
 * Builds the editing screen for a big-wheel lottery template. The screen has six prize slots
 * (name, odds and stock), a QR picture, text fields, and start and end dates picked on three
 * wheels. onCreate reads the edit flag and loads saved form data when editing. It then binds the
 * views, fills them and registers the fields in groups with a FlashScheduler. collectFinalData
 * copies view text into the *Value fields and turns the dotted dates into milliseconds.
 * isAllDataSet and isDateRangeValid parse those fields, so collectFinalData must run before them.
 * Saved prizes go into slots by their order field, and publishing starts from onEditClosed.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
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
import com.obnolia.ibeacon.listeners.Flashable;
import com.obnolia.ibeacon.ui.AllFilterImageContainer;
import com.obnolia.ibeacon.ui.NewEditView;
import com.obnolia.ibeacon.ui.ObserverScrollView;
import com.obnolia.ibeacon.ui.TestRelativLayout;
import com.obnolia.ibeacon.utils.BitmapSaver;
import com.obnolia.ibeacon.utils.DateUtils;
import com.obnolia.ibeacon.utils.JsonUtils;
import com.obnolia.ibeacon.utils.UiUtils;
import com.zhy.android.percent.support.PercentFrameLayout;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 大转盘模板设计制作
 */
public class DrawBigWheelTemplate extends NewBaseEditActivity2 {

    static String logTag = DrawBigWheelTemplate.class.getSimpleName();
    LinearLayout prizeLayout;
    PercentFrameLayout wheelFrame;
    LinearLayout drawButtonLayout;

    NewEditView briefView;
    NewEditView policyView;

    LinearLayout wheelPanel;
    String dateString;

    EditText editInput;

    TextView confirmText;

    int deviceWidth;
    int deviceHeight;
    LinearLayout backLayout;
    String title;
    String qr;
    String subject;
    String limit;
    String brief;
    String policy;
    String begin;
    String expire;
    String gamePrizes;
    /**
     * Raw per-prize strings from the gamePrizes JSON, one slot per prize, in the order the JSON
     * array lists them rather than by their order field.
     */
    String[] gameIds = new String[6];
    String[] prizeIdList = new String[6];
    String[] prizeNameList = new String[6];
    String[] prizeOddsList = new String[6];
    String[] prizeStockList = new String[6];
    String[] prizeOrderList = new String[6];
    /**
     * Millisecond values of the start and end dates, written as a side effect of isDateRangeValid.
     */
    long startMillis;
    long endMillis;
    WheelView yearWheel;

    private int selectedYear;
    int startYear;
    int startMonth;
    int startDay;
    int endYear;
    int endMonth;
    int endDay;
    int dateMode;
    PercentLinearLayout contentLayout;
    FrameLayout captureFrame;
    /**
     * Values gathered by collectFinalData; after collection startDateValue and endDateValue hold
     * millisecond strings, not the dotted text shown in the views.
     */
    String titleValue;
    String qrValue;
    String prizesValue;
    String subjectValue;
    String limitValue;
    String briefValue;
    String policyValue;
    String startDateValue;
    String endDateValue;
    LinearLayout saveLayout;
    GestureImageView qrImageView;
    NewEditView titleView;
    NewEditView subjectView;
    NewEditView limitView;
    NewEditView[] prizeNameViews = new NewEditView[6];
    TextView[] prizeLabelViews = new TextView[6];
    NewEditView[] prizeStockViews = new NewEditView[6];
    NewEditView[] prizeOddsViews = new NewEditView[6];
    NewEditView startDateView;
    NewEditView endDateView;
    View focusedView = null;
    boolean editingStartDate = false;
    boolean editingEndDate = false;
    /**
     * Number of years after the current one that the year wheel offers; the list itself starts at
     * 1990.
     */
    private int yearRange = 30;
    boolean initialFlag = true;
    boolean initialFlagTwo = true;
    private int selectedMonth;
    private int selectedDay;

    /**
     * Sets the day wheel's range from the 1-based month curMonth. Months 1, 3, 5, 7, 8, 10 and 12
     * get 31 days and month 2 gets 28 or 29. Every other value gets 30, including values outside 1
     * to 12. February gets 29 whenever curYear is divisible by 4, so 2024 gives 29 and 2023 gives
     * 28.
     */
    void updateDayWheel(int curYear, int curMonth) {
        int dayCount;
        boolean isLeapYear = (curYear % 4 == 0);
        switch (curMonth) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                dayCount = 31;
                break;
            case 2:
                if (isLeapYear)
                    dayCount = 29;
                else
                    dayCount = 28;
                break;
            default:
                dayCount = 30;
                break;
        }
        // A new adapter covering 1 to dayCount is built on each call, with the same "%02d" format
        // the month adapter uses; for month 1 that is 1 to 31, for February 2023 it is 1 to 28.
        com.byl.datepicker.wheelview.a.d dayAdapter = new com.byl.datepicker.wheelview.a.d(DrawBigWheelTemplate.this, 1, dayCount, "%02d");
        dayAdapter.a("日");

        dayWheel.a(dayAdapter);
    }

    // 新建时检查每个奖项是否已设置名称
    boolean arePrizeNamesSet() {
        // Only new templates are checked: when dataSaved is true the test is skipped and true is
        // returned. The first empty name view stops the loop, so with the second and fourth slots
        // empty only 奖项2 is reported.
        for (int i = 0; i < prizeNameValues.length; i++) {
            if (!dataSaved && prizeNameViews[i].isEmpty()) {
                UiUtils.showMessageDialog(this, "您好，请设置奖项" + (i + 1) + "!");
                return false;
            }
        }
        return true;
    }

    WheelView monthWheel;
    WheelView dayWheel;
    int templateIndex = 1;//模板标识

    String templateType = "Roulette";//模板类型

    String templateCode = "A";

    /**
     * Fixed count of prize slots, matching the length 6 of every per-prize array and view array in
     * this class.
     */
    int prizeCount = 6;

    /**
     * Prize data by slot, where index k belongs to slot k. prizeGameIds and prizeIds are filled
     * only when editing, from each prize's order field. The *Values arrays are copied from the
     * views in collectFinalData.
     */
    String[] prizeGameIds = new String[6];
    String[] prizeIds = new String[6];
    String[] prizeNameValues = new String[6];
    String[] prizeOddsValues = new String[6];
    String[] prizeStockValues = new String[6];
    int[] prizeOrders = new int[6];

    /**
     * Reads the saved template from formData into plain string fields. It runs only when the
     * intent's isEdit flag is set, and before initWheelsAndListeners, which puts these values into
     * the views.
     */
    private void loadEditData() {
        title = formData.get("title");
        qr = formData.get("qr");
        subject = formData.get("subject");
        limit = formData.get("limit");
        brief = formData.get("brief");
        policy = formData.get("policy");
        begin = formData.get("begin");
        expire = formData.get("expire");
        gamePrizes = formData.get("gamePrizes");
        // gamePrizes is a JSON array; entry i fills index i of gameIds, prizeIdList,
        // prizeNameList, prizeOddsList, prizeStockList and prizeOrderList, all kept as strings.
        List<Map<String, String>> tempListOne = JsonUtils.jsonArrayToList(gamePrizes);
        for (int i = 0; i < tempListOne.size(); i++) {
            gameIds[i] = tempListOne.get(i).get("gameId");
            prizeIdList[i] = tempListOne.get(i).get("id");
            prizeNameList[i] = tempListOne.get(i).get("name");

            prizeOddsList[i] = tempListOne.get(i).get("odds");
            prizeStockList[i] = tempListOne.get(i).get("stock");
            prizeOrderList[i] = tempListOne.get(i).get("order");

        }

        Log.i(logTag, "msodds[i]:" + prizeOddsList.toString());
    }

    /**
     * Created with this activity and shared by the year, month and day wheels in
     * initWheelsAndListeners.
     */
    com.byl.datepicker.wheelview.c wheelChangeListener =
            new DrawBigWheelDatePickerCallback(this);

    /**
     * Binds every layout view to its field and sets this activity as selection callback on each
     * NewEditView, including all six name, stock and odds views. filterContainer is handed to
     * qrImageView here, so it must already be bound, as onCreate does before calling this.
     */
    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.header_left_layout);
        saveLayout = (LinearLayout) findViewById(R.id.header_right_layout);
        titleView = (NewEditView) findViewById(R.id.draw_big_wheel_template_title_edit_text);
        subjectView = (NewEditView) findViewById(R.id.wheel_subject);
        limitView = (NewEditView) findViewById(R.id.wheel_limit);
        prizeNameViews[0] = (NewEditView) findViewById(R.id.prio_name1);
        prizeNameViews[1] = (NewEditView) findViewById(R.id.prio_name2);
        prizeNameViews[2] = (NewEditView) findViewById(R.id.prio_name3);
        prizeNameViews[3] = (NewEditView) findViewById(R.id.prio_name4);
        prizeNameViews[4] = (NewEditView) findViewById(R.id.prio_name5);
        prizeNameViews[5] = (NewEditView) findViewById(R.id.prio_name6);
        prizeLabelViews[0] = (TextView) findViewById(R.id.label_prio_1);
        prizeLabelViews[1] = (TextView) findViewById(R.id.label_prio_2);
        prizeLabelViews[2] = (TextView) findViewById(R.id.label_prio_3);
        prizeLabelViews[3] = (TextView) findViewById(R.id.label_prio_4);
        prizeLabelViews[4] = (TextView) findViewById(R.id.label_prio_5);
        prizeLabelViews[5] = (TextView) findViewById(R.id.label_prio_6);
        startDateView = (NewEditView) findViewById(R.id.wheel_start_time);
        endDateView = (NewEditView) findViewById(R.id.wheel_end_time);
        prizeStockViews[0] = (NewEditView) findViewById(R.id.prio_stock1);
        prizeStockViews[1] = (NewEditView) findViewById(R.id.prio_stock2);
        prizeStockViews[2] = (NewEditView) findViewById(R.id.prio_stock3);
        prizeStockViews[3] = (NewEditView) findViewById(R.id.prio_stock4);
        prizeStockViews[4] = (NewEditView) findViewById(R.id.prio_stock5);
        prizeStockViews[5] = (NewEditView) findViewById(R.id.prio_stock6);

        prizeOddsViews[0] = (NewEditView) findViewById(R.id.prio_odds1);
        prizeOddsViews[1] = (NewEditView) findViewById(R.id.prio_odds2);
        prizeOddsViews[2] = (NewEditView) findViewById(R.id.prio_odds3);
        prizeOddsViews[3] = (NewEditView) findViewById(R.id.prio_odds4);
        prizeOddsViews[4] = (NewEditView) findViewById(R.id.prio_odds5);
        prizeOddsViews[5] = (NewEditView) findViewById(R.id.prio_odds6);
        briefView = (NewEditView) findViewById(R.id.wheel_brief);
        policyView = (NewEditView) findViewById(R.id.wheel_jiangxiang);
        titleView.setSelectionCallback(this);
        subjectView.setSelectionCallback(this);
        limitView.setSelectionCallback(this);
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
        briefView.setSelectionCallback(this);
        policyView.setSelectionCallback(this);
        prizeLayout = (LinearLayout) findViewById(R.id.wheel_prize_layout);
        wheelFrame = (PercentFrameLayout) findViewById(R.id.big_wheel_frame_layout);
        drawButtonLayout = (LinearLayout) findViewById(R.id.big_wheel_middle_layout);
        wheelPanel = (LinearLayout) findViewById(R.id.wheel_input_panel);
        editInput = (EditText) findViewById(R.id.edit_input);
        confirmText = (TextView) findViewById(R.id.confirm_text);
        qrImageView = (GestureImageView) findViewById(R.id.qr_big_wheel);
        qrImageView.a(filterContainer);
        contentLayout = (PercentLinearLayout) findViewById(R.id.draw_big_wheel_template_content_layout);
        captureFrame = (FrameLayout) this.findViewById(R.id.draw_big_wheel_template_content_layout_frame);

    }

    /**
     * Sets up the date wheels at today's date, hides the wheel panel and attaches all click and
     * touch listeners. When editing, it fills the views from the fields loaded by loadEditData;
     * otherwise it writes the default brief and policy text.
     */
    private void initWheelsAndListeners() {

        // 时间选择器
        com.byl.datepicker.wheelview.c wheelListener = wheelChangeListener;

        int curYear;
        int curMonth;
        int curDay;
        Calendar c = null;
        c = Calendar.getInstance();
        curYear = c.get(Calendar.YEAR);
        curMonth = c.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so March gives 2. selectedMonth keeps that 0-based value, and
        // buildDateString adds 1 when formatting.
        curMonth = c.get(Calendar.MONTH);
        curDay = c.get(Calendar.DAY_OF_MONTH);

        selectedYear = curYear;
        selectedMonth = curMonth;
        selectedDay = curDay;
        yearWheel = (WheelView) findViewById(R.id.wheel_extra_input_year);
        // Years run from 1990 to yearRange years past the current one, for example 1990 to 2054
        // when the current year is 2024.
        com.byl.datepicker.wheelview.a.d yearAdapter = new com.byl.datepicker.wheelview.a.d(this, 1990, curYear + yearRange, null);
        yearAdapter.a("年");

        yearWheel.a(yearAdapter);
        yearWheel.g();
        yearWheel.a(wheelListener);

        monthWheel = (WheelView) findViewById(R.id.wheel_extra_input_month);
        com.byl.datepicker.wheelview.a.d monthAdapter = new com.byl.datepicker.wheelview.a.d(this, 1, 12, "%02d");
        monthAdapter.a("月");
        monthWheel.a(monthAdapter);
        monthWheel.g();
        monthWheel.a(wheelListener);

        dayWheel = (WheelView) findViewById(R.id.wheel_extra_input_day);
        // Calendar 的月份从 0 开始，天数表按 1~12 月计算
        updateDayWheel(curYear, curMonth + 1);

        dayWheel.g();
        dayWheel.a(wheelListener);

        yearWheel.a();
        monthWheel.a();
        dayWheel.a();
        Log.i(logTag, "fistEnd:1" + initialFlagTwo);
        // The arguments are offsets from each wheel's first value: the year minus 1990, the month
        // as the already 0-based value, and the day minus 1. So 15 March 2024 gives 34, 2 and 14.
        if (initialFlag == true) {
            Log.i(logTag, "fistBegain:q" + initialFlag);
            yearWheel.a(curYear - 1990);
            monthWheel.a(curMonth);
            dayWheel.a(curDay - 1);
        }

        // The panel starts hidden and the flag is set to match. onKeyDown tests the panel's
        // visibility, not this flag.
        wheelPanelShown = false;
        wheelPanel.setVisibility(View.INVISIBLE);

        startDateView.setOnClickListener(new DrawBigWheelDateToggleListener(this));
        endDateView.setOnClickListener(new DrawBigWheelEndDateToggleListener(this));

        confirmText.setOnClickListener(new DrawBigWheelHidePanelListener(this));
        backLayout.setOnClickListener(new DrawBigWheelFinishListener(this));
        saveLayout.setOnClickListener(new DrawBigWheelSubmitListener(this));
        toolButton.setOnClickListener(new DrawBigWheelPublishClickListener(this));
        // Saved dates are millisecond strings, so begin and expire must parse as longs before
        // DateUtils.formatDate shows them as text.
        if (dataSaved) {
            if (!title.equals("")) {
                titleView.setText(title);
            }

            subjectView.setText(subject);
            limitView.setText(limit);
            startDateView.setText(DateUtils.formatDate(Long.parseLong(begin)));
            endDateView.setText(DateUtils.formatDate(Long.parseLong(expire)));
            briefView.setText(brief);
            policyView.setText(policy);
            imageLoader.displayImage(qr, qrImageView, imageLoaderOptions);
            for (int i = 0; i < prizeNameValues.length; i++) {
                // All six order strings are parsed, so editing expects gamePrizes to have supplied
                // six entries with numeric order values. An order outside 0 to 5 leaves that entry
                // out of every slot. For example, a first JSON entry with order "3" fills the
                // fourth name, odds and stock views and prizeIds[3].
                prizeOrders[i] = Integer.parseInt(prizeOrderList[i]);
                switch (prizeOrders[i]) {
                    case 0:
                        prizeGameIds[0] = gameIds[i];
                        prizeIds[0] = prizeIdList[i];
                        prizeNameViews[0].setText(prizeNameList[i]);
                        prizeOddsViews[0].setText(prizeOddsList[i]);
                        prizeStockViews[0].setText(prizeStockList[i]);
                        Log.i(logTag, "oder:0:msname[i]" + prizeNameList[i]);
                        break;
                    case 1:
                        prizeGameIds[1] = gameIds[i];
                        prizeIds[1] = prizeIdList[i];
                        prizeNameViews[1].setText(prizeNameList[i]);
                        prizeOddsViews[1].setText(prizeOddsList[i]);
                        prizeStockViews[1].setText(prizeStockList[i]);
                        Log.i(logTag, "oder:1:msname[i]" + prizeNameList[i]);
                        break;
                    case 2:
                        prizeGameIds[2] = gameIds[i];
                        prizeIds[2] = prizeIdList[i];
                        prizeNameViews[2].setText(prizeNameList[i]);
                        prizeOddsViews[2].setText(prizeOddsList[i]);
                        prizeStockViews[2].setText(prizeStockList[i]);
                        Log.i(logTag, "oder:2:msname[i]" + prizeNameList[i]);
                        break;
                    case 3:
                        prizeGameIds[3] = gameIds[i];
                        prizeIds[3] = prizeIdList[i];
                        prizeNameViews[3].setText(prizeNameList[i]);
                        prizeOddsViews[3].setText(prizeOddsList[i]);
                        prizeStockViews[3].setText(prizeStockList[i]);
                        Log.i(logTag, "oder:3:msname[i]" + prizeNameList[i]);
                        break;
                    case 4:
                        prizeGameIds[4] = gameIds[i];
                        prizeIds[4] = prizeIdList[i];
                        prizeNameViews[4].setText(prizeNameList[i]);
                        prizeOddsViews[4].setText(prizeOddsList[i]);
                        prizeStockViews[4].setText(prizeStockList[i]);
                        Log.i(logTag, "oder:4:msname[i]" + prizeNameList[i]);
                        break;
                    case 5:
                        prizeGameIds[5] = gameIds[i];
                        prizeIds[5] = prizeIdList[i];
                        prizeNameViews[5].setText(prizeNameList[i]);
                        prizeOddsViews[5].setText(prizeOddsList[i]);
                        prizeStockViews[5].setText(prizeStockList[i]);
                        Log.i(logTag, "oder:5:msname[i]" + prizeNameList[i]);
                        break;
                    default:
                        break;
                }
            }
        } else {
            // New templates start with the default brief and policy strings from resources instead
            // of empty fields.
            briefView.setText(getResources().getString(R.string.default_brief));
            policyView.setText(getResources().getString(R.string.default_jiangxiang));
        }
        prizeLayout.setOnClickListener(new DrawBigWheelPreviewListener(this));
        drawButtonLayout.setOnClickListener(new DrawBigWheelToggleListener(this));
        scrollView.setOnTouchListener(new DrawBigWheelTouchListener(this));

    }

    /**
     * Runs the parent's close handling first, then starts DrawBigWheelPublishTask with an empty
     * string argument; the publish work itself happens in that task.
     */
    @Override
    protected final void onEditClosed() {
        Log.i(logTag, "saveDataWithPic");
        super.onEditClosed();

        new DrawBigWheelPublishTask(this).execute("");
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing its message and
     * returning false. The order is QR picture, subject, draw limit, start date, end date, date
     * order, then login state. Prize names are not checked here; arePrizeNamesSet covers them.
     */
    @Override
    public final boolean isAllDataSet() {

        if (qrImageView.s()) {
            UiUtils.showMessageDialog(this, "您好，请设置二维码图片！");
            return false;
        } else if (subjectView.isEmpty()) {
            UiUtils.showMessageDialog(this, "您好，请设置标语！");
            return false;
        } else if (limitView.isEmpty()) {
            UiUtils.showMessageDialog(this, "您好，请设置抽奖次数！");
            return false;
        } else if (startDateView.isEmpty()) {
            UiUtils.showMessageDialog(this, "您好，请设置抽奖活动开始日期！");
            return false;
        } else if (endDateView.isEmpty()) {
            UiUtils.showMessageDialog(this, "您好，请设置抽奖活动截止日期！");
            return false;
        } else if (!isDateRangeValid()) {
            UiUtils.showMessageDialog(this, "您好，开始日期不能晚于结束日期！");
            return false;
        } else if (UILApplication.isLoggedIn) {
            // Each slot needs both stock and odds text, and the sum uses the collected
            // prizeOddsValues, not the views. Odds of 10, 10, 20, 20, 20 and 20 sum to 100 and
            // pass; six slots of 10 sum to 60 and fail.
            int sum = 0;
            for (int i = 0; i < prizeNameViews.length; i++) {
                if (prizeStockViews[i].isEmpty() ||
                        prizeOddsViews[i].isEmpty()) {
                    UiUtils.showMessageDialog(this, "您好，有奖项库存或奖率未设置！");
                    return false;
                } else
                    sum += Integer.parseInt(prizeOddsValues[i]);

            }
            if (sum != 100) {
                UiUtils.showMessageDialog(this, "您好，所有奖项的奖率之和必须等于100！");
                return false;
            }

            return true;

        } else {
            // When not logged in, the marked dialog is shown instead of a message, and the check
            // fails even if every field is set.
            UiUtils.showMarkedDialog(this);
            return false;

        }

    }

    /**
     * Parses both collected dates as milliseconds and keeps them in startMillis and endMillis.
     * Equal dates count as valid, since only a start later than the end returns false.
     */
    public final boolean isDateRangeValid() {
        startMillis = Long.parseLong(startDateValue);
        endMillis = Long.parseLong(endDateValue);
        if (startMillis > endMillis) {
            return false;
        } else

            return true;
    }

    /**
     * Prepares the page snapshot. It resets editSession, hides previewView so it is not in the
     * capture, and requests layout on captureFrame. It then stores BitmapSaver.capture's result in
     * drawingCache. A null result is only logged and stays in drawingCache.
     */
    @Override
    protected final void prepareDrawingCache() {
        Log.i(logTag, "saveScreenCapture");
        if (editSession != null) {
            editSession.resetAll();
        }
        previewView.setVisibility(View.GONE);


        captureFrame.requestLayout();

        drawingCache = BitmapSaver.capture(captureFrame);
        if (drawingCache == null) {
            Log.i(logTag, "snapBitmap is null");
        } else {
            Log.i(logTag, "snapbitmap w:" + drawingCache.getWidth());
        }


    }


    /**
     * Copies all view text into the *Value fields and prize arrays; an empty title becomes an
     * empty string rather than the view's text.
     */
    @Override
    protected final void collectFinalData() {


        if (titleView.isEmpty()) {
            titleValue = "";
        } else
            titleValue = titleView.getText().toString();
        subjectValue = subjectView.getText().toString();
        limitValue = limitView.getText().toString();
        briefValue = briefView.getText().toString();
        policyValue = policyView.getText().toString();
        startDateValue = startDateView.getText().toString();

        // 去掉日期中的点并补上时分，再转换为毫秒
        String[] sliptArray = startDateValue.split("\\.");
        // The dot is escaped because split takes a regular expression, in which a bare dot matches
        // any character. For "2024.03.15" the parts join to "20240315", then "202403150000".
        // DateUtils.toMillis turns that into the millisecond string that isDateRangeValid parses.
        StringBuffer dateBuffer = new StringBuffer();
        for (int i = 0; i < sliptArray.length; i++) {
            dateBuffer.append(sliptArray[i]);
        }

        startDateValue = dateBuffer.toString() + "0000";
        startDateValue = DateUtils.toMillis(startDateValue);
        // The end date goes through the same split, join and suffix steps, so both values share
        // one format.
        endDateValue = endDateView.getText().toString();
        String[] sliptArray2 = endDateValue.split("\\.");
        StringBuffer dateBuffer2 = new StringBuffer();
        for (int i = 0; i < sliptArray2.length; i++) {
            dateBuffer2.append(sliptArray2[i]);
        }
        endDateValue = dateBuffer2.toString() + "0000";
        endDateValue = DateUtils.toMillis(endDateValue);

        for (int i = 0; i < prizeNameViews.length; i++) {
            prizeNameValues[i] = prizeNameViews[i].getText().toString();
            prizeOddsValues[i] = prizeOddsViews[i].getText().toString();
            prizeStockValues[i] = prizeStockViews[i].getText().toString();
        }
    }

    /**
     * Applies the same sum rule as isAllDataSet to the collected prizeOddsValues. It returns true
     * only for a total of exactly 100 and otherwise shows the message. parseInt throws
     * NumberFormatException on an empty or non-numeric entry, so the values need to be filled
     * first.
     */
    public final boolean checkOddsSum() {
        int sum = 0;
        for (int i = 0; i < prizeOddsValues.length; i++) {
            sum += Integer.parseInt(prizeOddsValues[i]);
        }
        if (sum == 100)
            return true;
        else {
            UiUtils.showMessageDialog(this, "您好，所有奖项的奖率之和必须等于100！");
            return false;
        }
    }

    /**
     * Formats the picked date as year.month.day into dateString, in the dotted form that
     * collectFinalData splits. selectedMonth is 0-based, so values below 9 (months 1 to 9) get a
     * leading zero: 8 gives ".09" and 9 gives ".10". selectedDay is 1-based and padded below 10.
     * Year 2024, month 2 and day 5 give "2024.03.05".
     */
    public final void buildDateString() {
        StringBuffer sb = new StringBuffer();
        sb.append(selectedYear);
        if (selectedMonth < 9) {
            sb.append(".0" + (selectedMonth + 1));
        } else {
            sb.append("." + (selectedMonth + 1));
        }
        if (selectedDay < 10) {
            sb.append(".0" + selectedDay);
        } else {
            sb.append("." + selectedDay);
        }
        dateString = sb.toString();
    }

    /**
     * Hides the date wheel panel; the parent class decides when this runs.
     */
    @Override
    protected final void onKeyboardShown() {
        wheelPanel.setVisibility(View.INVISIBLE);
    }

    /**
     * Always reports publish mode for this template.
     */
    @Override
    protected final boolean isPublishMode() {
        return true;
    }

    /**
     * Order matters: the edit flag and loaded data must exist before initWheelsAndListeners fills
     * the views. filterContainer must be bound before initViews hands it to qrImageView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.draw_big_wheel_template);
        Intent intent = getIntent();
        if (intent != null) {
            // isEdit selects editing a saved template; isShakeIconChange is stored in busy and
            // only logged here.
            dataSaved = intent.getBooleanExtra("isEdit", false);
            busy = intent.getBooleanExtra("isShakeIconChange", false);
            Log.i(logTag, "isShakeIconChange" + busy);

            if (dataSaved) {
                loadEditData();
            }
        }

        rootLayout = (TestRelativLayout) findViewById(R.id.draw_big_wheel_template_parent);
        scrollView = (ObserverScrollView) findViewById(R.id.draw_big_wheel_template_scrollView);
        toolButton = (Button) findViewById(R.id.toolButton);
        popupLayout = (RelativeLayout) findViewById(R.id.drag_layout);
        filterContainer = (AllFilterImageContainer) popupLayout.findViewById(R.id.filterContainer);
        imageView = (GestureImageView) popupLayout.findViewById(R.id.gestureImageView);
        filterContainer.setContainer(popupLayout);
        filterContainer.setEditImage(imageView);
        filterContainer.setImageListener(this);
        rootLayout.setListener(this);
        scrollView.setImageContainer(filterContainer);
        previewView = findViewById(R.id.pre_shop_layout);
        overlayView = findViewById(R.id.all_views_layout);
        initViews();
        initWheelsAndListeners();
        // Each field forms its own group, except the six stock and six odds views, which share one
        // group; start is called only after every group has been added.
        editSession = new FlashScheduler(resultHandler);
        editSession.addGroup(new Flashable[]{titleView});
        editSession.addGroup(new Flashable[]{qrImageView});
        editSession.addGroup(new Flashable[]{subjectView});
        editSession.addGroup(new Flashable[]{limitView});
        editSession.addGroup(new Flashable[]{startDateView});
        editSession.addGroup(new Flashable[]{endDateView});
        editSession.addGroup(new Flashable[]{prizeNameViews[0]});
        editSession.addGroup(new Flashable[]{prizeNameViews[1]});
        editSession.addGroup(new Flashable[]{prizeNameViews[2]});
        editSession.addGroup(new Flashable[]{prizeNameViews[3]});
        editSession.addGroup(new Flashable[]{prizeNameViews[4]});
        editSession.addGroup(new Flashable[]{prizeNameViews[5]});

        editSession.addGroup(prizeStockViews[0],
                prizeStockViews[1],
                prizeStockViews[2],
                prizeStockViews[3],
                prizeStockViews[4],
                prizeStockViews[5],
                prizeOddsViews[0],
                prizeOddsViews[1],
                prizeOddsViews[2],
                prizeOddsViews[3],
                prizeOddsViews[4],
                prizeOddsViews[5]);
        editSession.addGroup(new Flashable[]{briefView});
        editSession.addGroup(new Flashable[]{policyView});

        editSession.start();

    }

    /**
     * Starts true, but initWheelsAndListeners sets it false when the panel is first hidden, and
     * onKeyDown clears it again on Back.
     */
    boolean wheelPanelShown = true;
    int touchMoveCount, lastTouchY, lastScrollY;
    /** Saved QR and page pictures and the clientKey of DrawBigWheelPublishTask. */
    String qrImage, extraBn, clientKey;

    /**
     * Back while the date wheel panel is visible only hides the panel and consumes the event. Any
     * other key, or Back with the panel already hidden, goes to the parent's handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;

        if (keyCode == KeyEvent.KEYCODE_BACK
                && wheelPanel.getVisibility() == View.VISIBLE) {

            wheelPanel.setVisibility(View.INVISIBLE);
            wheelPanelShown = false;
            b = true;
        } else {

            b = super.onKeyDown(keyCode, event);
        }

        return b;

    }
}

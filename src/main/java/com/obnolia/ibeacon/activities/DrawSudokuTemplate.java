/*
 * Drives an editing screen for an eight-prize draw form. onCreate reads intent flags, loads saved
 * form values when editing, binds the views, wires the date wheels and buttons, then registers the
 * input views with a FlashScheduler. Saved values flow from formData through the form* arrays into
 * the edits, and each prize lands in the slot given by its saved order. On save, arePrizeNamesSet,
 * collectFinalData, isAllDataSet and onEditClosed run in that order, so validation reads the
 * strings collectFinalData has just copied out of the edits.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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
 * Keeps the form both as views and as parallel arrays of size 8 indexed by prize slot, where index
 * i of every prize array refers to the same prize.
 */
public class DrawSudokuTemplate extends NewBaseEditActivity2
{

    static String TAG = DrawSudokuTemplate.class.getSimpleName();

    PercentFrameLayout percentFrame;
    LinearLayout closeButton;
    LinearLayout saveButton;

    GestureImageView qrImage;

    PercentLinearLayout percentLayout;
    FrameLayout captureFrame;
    Bitmap captureBitmap;

    NewEditView titleEdit;
    NewEditView subjectEdit;
    NewEditView drawCountEdit;
    /**
     * Slot i of prizeNameEdits, tvPrize, prizeStockEdits and prizeOddsEdits belongs to the same
     * prize. bindViews fills all eight entries, and loops elsewhere index one array by another's
     * length, so the four must stay the same size.
     */
    NewEditView[] prizeNameEdits = new NewEditView[8];
    TextView[] tvPrize = new TextView[8];
    NewEditView[] prizeStockEdits = new NewEditView[8];
    NewEditView[] prizeOddsEdits = new NewEditView[8];
    NewEditView briefEdit;
    NewEditView policyEdit;
    NewEditView beginDateEdit;
    NewEditView endDateEdit;
    /**
     * Set by collectFinalData from the edits; titleText becomes an empty string when the title
     * edit is empty.
     */
    String titleText;
    String subjectText;
    String limitText;
    String briefText;
    String policyText;
    /**
     * These hold text in two forms: the done button stores the dotted date plus " 00:00", and
     * collectFinalData then overwrites them with the DateUtils.toMillis result that
     * isDateRangeValid parses as a long.
     */
    String beginTime;
    String endTime;

    String beginDate;
    String endDate;

    String templateName = "Roulette";
    String templateStyle = "A";
    int templateId = 6;

    View focusedView = null;
    /**
     * Chooses which date edit the done button fills: 1 after the begin edit is tapped, 2 after the
     * end edit. Any value other than 1 is treated as the end date.
     */
    int dateMode = 1;

    // values loaded from the saved form when editing
    String formTitle;
    String formQrUrl;
    String formSubject;
    String formLimit;
    String formBrief;
    String formPolicy;
    String formBegin;
    String formExpire;
    String formGamePrizes;
    /**
     * Indexed by position in the saved gamePrizes list, not by slot; setupViews moves each entry
     * to its slot through formPrizeOrders.
     */
    String[] formGameIds = new String[8];
    String[] formPrizeIds = new String[8];
    String[] formPrizeNames = new String[8];
    String[] formPrizeOdds = new String[8];
    String[] formPrizeStocks = new String[8];
    String[] formPrizeOrders = new String[8];

    /**
     * Indexed by slot 0..7. prizeGameIds and prizeIds come from the saved entries placed by order,
     * while names, odds and stocks are filled by collectFinalData.
     */
    String[] prizeGameIds = new String[8];
    String[] prizeIds = new String[8];
    String[] prizeNames = new String[8];
    String[] prizeOdds = new String[8];
    String[] prizeStocks = new String[8];
    int[] prizeOrders = new int[8];

    /**
     * Copies each prize name edit's current text into the label with the same index, so afterwards
     * tvPrize[i] shows whatever is typed in prizeNameEdits[i], empty text included.
     */
    public final void refreshPrizeLabels()
    {
        Log.i(TAG,"qian:back");
        for(int i=0;i<tvPrize.length;i++){
            tvPrize[i].setText(prizeNameEdits[i].getText().toString());
        }
    }


    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;

    /**
     * The year wheel runs from 1990 up to the current year plus this span, so with a current year
     * of 2020 the last year offered is 2050.
     */
    private int yearSpan = 30;


    /**
     * pickYear is a full year, pickMonth is zero-based and pickDay is one-based; setDayWheel
     * callers and buildDateString add 1 to pickMonth for that reason.
     */
    private int pickYear;
    private int pickMonth;
    private int pickDay;


    /**
     * Last text built by buildDateString, read right after by the done button.
     */
    String dateString;
    /** Saved QR path, clientKey and page picture of SudokuSaveTask. */
    String spareStringB, spareStringA, extraBn;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty25_sudoku_template);

        //重新编辑
        Intent intent = getIntent();
        if (intent != null) {
            dataSaved = intent.getBooleanExtra("isEdit", false);
            //判断是否是摇一摇里面的模板故意创建的
            busy = intent.getBooleanExtra("isShakeIconChange", false);
            Log.i(TAG, "isShakeIconChange" + busy);
            // loadFormData must run here, before setupViews, which reads the form* fields it
            // fills.
            if (dataSaved) {
                loadFormData();
            }
        }

        rootLayout = (TestRelativLayout) findViewById(R.id.testlayout);
        //滑动控件
        scrollView = (ObserverScrollView) findViewById(R.id.editor);
        toolButton = (Button) findViewById(R.id.i_menu);
        popupLayout = (RelativeLayout) findViewById(R.id.popup_layout);
        // filterContainer is looked up inside popupLayout and must be set before bindViews, which
        // hands it to qrImage.
        filterContainer = (AllFilterImageContainer) popupLayout.findViewById(R.id.image_filter_presentation_selector);
        imageView = (GestureImageView) popupLayout.findViewById(R.id.edit_image);
        filterContainer.setContainer(popupLayout);
        filterContainer.setEditImage(imageView);
        filterContainer.setImageListener(this);
        rootLayout.setListener(this);
        scrollView.setImageContainer(filterContainer);

        previewView = findViewById(R.id.preview);
        overlayView = findViewById(R.id.sketch_overlay);
        // bindViews has to come first, because the listeners and form filling in setupViews use
        // the views it looks up.
        bindViews();
        setupViews();

        // each group flashes together
        editSession = new FlashScheduler(resultHandler);
        editSession.addGroup(new Flashable[]{titleEdit});
        editSession.addGroup(new Flashable[]{qrImage});
        editSession.addGroup(new Flashable[]{subjectEdit});
        editSession.addGroup(new Flashable[]{drawCountEdit});
        editSession.addGroup(new Flashable[]{beginDateEdit});
        editSession.addGroup(new Flashable[]{endDateEdit});
        editSession.addGroup(new Flashable[]{prizeNameEdits[0]});
        editSession.addGroup(new Flashable[]{prizeNameEdits[1]});
        editSession.addGroup(new Flashable[]{prizeNameEdits[2]});
        editSession.addGroup(new Flashable[]{prizeNameEdits[3]});
        editSession.addGroup(new Flashable[]{prizeNameEdits[4]});
        editSession.addGroup(new Flashable[]{prizeNameEdits[5]});
        editSession.addGroup(new Flashable[]{prizeNameEdits[6]});
        editSession.addGroup(new Flashable[]{prizeNameEdits[7]});
        // All sixteen stock and odds edits share this one group, while every other view gets a
        // group of its own, giving seventeen groups in total.
        editSession.addGroup(prizeStockEdits[0], prizeStockEdits[1], prizeStockEdits[2], prizeStockEdits[3],
                prizeStockEdits[4], prizeStockEdits[5], prizeStockEdits[6], prizeStockEdits[7],
                prizeOddsEdits[0], prizeOddsEdits[1], prizeOddsEdits[2], prizeOddsEdits[3],
                prizeOddsEdits[4], prizeOddsEdits[5], prizeOddsEdits[6], prizeOddsEdits[7]);
        editSession.addGroup(new Flashable[]{briefEdit});
        editSession.addGroup(new Flashable[]{policyEdit});
        // start is called only after every group is added; prepareDrawingCache later calls
        // resetAll on the same scheduler.
        editSession.start();

    }

    /**
     * Works out the number of days in a month given as 1..12 and passes dayWheel a new adapter
     * built over 1 and that count with the format "%02d". A month outside 1..12 falls to the
     * 30-day default.
     */
    private void setDayWheel(int year, int month)
    {
        int days = 30;
        // flag becomes 1 when year is divisible by 4, else 0. So month 2 gives 29 days for 2020
        // and 28 for 2021.
        int flag = year % 4;
        switch (flag) {
            case 0:
                flag = 1;
                break;
            default:
                flag = 0;
                break;
        }

        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 2:
                days = (flag == 1) ? 29 : 28;
                break;
            default:
                days = 30;
                break;
        }

        com.byl.datepicker.wheelview.a.d dayAdapter = new com.byl.datepicker.wheelview.a.d(this, 1, days, "%02d");
        dayAdapter.a("日");
        dayWheel.a(dayAdapter);

    }

    /**
     * True while setupViews builds the wheels, so the listener records year and month without
     * rebuilding the day wheel. setupViews clears it once the initial offsets are applied.
     */
    boolean initializing = true;

    /**
     * Converts the changed wheel's f() result into pickYear, pickMonth or pickDay, chosen by the
     * wheel's view id. After initialization, a year or month change rebuilds the day wheel so the
     * day count follows the month; for example, pickMonth 1 leads to setDayWheel(pickYear, 2) and
     * a 28- or 29-day wheel.
     */
    com.byl.datepicker.wheelview.c wheelListener = new com.byl.datepicker.wheelview.c()
    {

        @Override
        public void a(WheelView wheel, int oldValue, int newValue)
        {
            switch (wheel.getId()) {
                case R.id.year:
                    // the year wheel starts at 1990
                    pickYear = yearWheel.f() + 1990;
                    if (initializing) {
                        break;
                    }
                    // pickMonth is zero-based, so one is added to give setDayWheel a month of
                    // 1..12.
                    setDayWheel(pickYear, pickMonth + 1);
                    break;
                case R.id.month:
                    pickMonth = monthWheel.f();
                    if (initializing) {
                        break;
                    }
                    setDayWheel(pickYear, pickMonth + 1);
                    break;
                case R.id.day:
                    // Day values are offset by one, matching the day adapter's lower bound of 1:
                    // an f() result of 0 gives pickDay 1.
                    pickDay = dayWheel.f() + 1;
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Scans the slots in order and stops at the first empty name, showing a dialog numbered from
     * 1, so an empty name at index 2 is reported as prize 3. When dataSaved is true the check
     * never fails.
     */
    private boolean arePrizeNamesSet()
    {
        for (int i = 0; i < prizeNames.length; i++) {
            if (!dataSaved && prizeNameEdits[i].isEmpty()) {
                UiUtils.showMessageDialog(DrawSudokuTemplate.this, "您好，请设置奖项" + (i + 1) + "!");
                return false;
            }
        }
        return true;
    }

    /**
     * Copies the saved strings out of the inherited formData map and splits the gamePrizes JSON
     * array into the form* arrays by list position. Those arrays hold eight entries, so a longer
     * list ends in an ArrayIndexOutOfBoundsException, and a shorter one leaves the remaining
     * entries null.
     */
    private void loadFormData()
    {
        formTitle = formData.get("title");
        Log.i(TAG, "title:sudoku" + titleText);
        formQrUrl = formData.get("qr");
        formSubject = formData.get("subject");
        formLimit = formData.get("limit");
        formBrief = formData.get("brief");
        formPolicy = formData.get("policy");
        formBegin = formData.get("begin");
        formExpire = formData.get("expire");
        formGamePrizes = formData.get("gamePrizes");

        List<Map<String, String>> mapList = JsonUtils.jsonArrayToList(formGamePrizes);
        for (int i = 0; i < mapList.size(); i++) {
            formGameIds[i] = mapList.get(i).get("gameId");
            formPrizeIds[i] = mapList.get(i).get("id");
            formPrizeNames[i] = mapList.get(i).get("name");
            formPrizeOdds[i] = mapList.get(i).get("odds");
            formPrizeStocks[i] = mapList.get(i).get("stock");
            formPrizeOrders[i] = mapList.get(i).get("order");
        }
    }

    /**
     * Looks up every view by id and registers this activity as the selection callback of each
     * NewEditView. The four prize arrays are filled index by index so that slot i of each array
     * belongs to the same prize.
     */
    private void bindViews()
    {
        closeButton = (LinearLayout) findViewById(R.id.close_button);
        saveButton = (LinearLayout) findViewById(R.id.save_button);
        titleEdit = (NewEditView) findViewById(R.id.ui25_title);
        subjectEdit = (NewEditView) findViewById(R.id.ui25c_summary);

        drawCountEdit = (NewEditView) findViewById(R.id.ui25c_limit);

        prizeNameEdits[0] = (NewEditView) findViewById(R.id.ui25_name_0);
        prizeNameEdits[1] = (NewEditView) findViewById(R.id.ui25_name_1);
        prizeNameEdits[2] = (NewEditView) findViewById(R.id.ui25_name_2);
        prizeNameEdits[3] = (NewEditView) findViewById(R.id.ui25_name_3);
        prizeNameEdits[4] = (NewEditView) findViewById(R.id.ui25_name_4);
        prizeNameEdits[5] = (NewEditView) findViewById(R.id.ui25_name_5);
        prizeNameEdits[6] = (NewEditView) findViewById(R.id.ui25_name_6);
        prizeNameEdits[7] = (NewEditView) findViewById(R.id.ui25_name_7);

        tvPrize[0] = (TextView) findViewById(R.id.ui25_get_first);
        tvPrize[1] = (TextView) findViewById(R.id.ui25_get_second);
        tvPrize[2] = (TextView) findViewById(R.id.ui25_get_3);
        tvPrize[3] = (TextView) findViewById(R.id.ui25_get_4);
        tvPrize[4] = (TextView) findViewById(R.id.ui25_get_5);
        tvPrize[5] = (TextView) findViewById(R.id.ui25_get_6);
        tvPrize[6] = (TextView) findViewById(R.id.ui25_get_7);
        tvPrize[7] = (TextView) findViewById(R.id.ui25_get_8);

        beginDateEdit = (NewEditView) findViewById(R.id.ui25c_begin);
        endDateEdit = (NewEditView) findViewById(R.id.ui25c_end);

        prizeStockEdits[0] = (NewEditView) findViewById(R.id.ui25_prize_sku_0);
        prizeStockEdits[1] = (NewEditView) findViewById(R.id.ui25_prize_sku_1);
        prizeStockEdits[2] = (NewEditView) findViewById(R.id.ui25_prize_sku_2);
        prizeStockEdits[3] = (NewEditView) findViewById(R.id.ui25_prize_sku_3);
        prizeStockEdits[4] = (NewEditView) findViewById(R.id.ui25_prize_sku_4);
        prizeStockEdits[5] = (NewEditView) findViewById(R.id.ui25_prize_sku_5);
        prizeStockEdits[6] = (NewEditView) findViewById(R.id.ui25_prize_sku_6);
        prizeStockEdits[7] = (NewEditView) findViewById(R.id.ui25_prize_sku_7);

        prizeOddsEdits[0] = (NewEditView) findViewById(R.id.ui25_prize_odds_0);
        prizeOddsEdits[1] = (NewEditView) findViewById(R.id.ui25_prize_odds_1);
        prizeOddsEdits[2] = (NewEditView) findViewById(R.id.ui25_prize_odds_2);
        prizeOddsEdits[3] = (NewEditView) findViewById(R.id.ui25_prize_odds_3);
        prizeOddsEdits[4] = (NewEditView) findViewById(R.id.ui25_prize_odds_4);
        prizeOddsEdits[5] = (NewEditView) findViewById(R.id.ui25_prize_odds_5);
        prizeOddsEdits[6] = (NewEditView) findViewById(R.id.ui25_prize_odds_6);
        prizeOddsEdits[7] = (NewEditView) findViewById(R.id.ui25_prize_odds_7);

        briefEdit = (NewEditView) findViewById(R.id.ui01d_brief);
        policyEdit = (NewEditView) findViewById(R.id.ui01d_policy);

        titleEdit.setSelectionCallback(this);
        subjectEdit.setSelectionCallback(this);
        drawCountEdit.setSelectionCallback(this);
        for (int i = 0; i < prizeNameEdits.length; i++) {
            prizeNameEdits[i].setSelectionCallback(this);
        }
        beginDateEdit.setSelectionCallback(this);
        endDateEdit.setSelectionCallback(this);
        for (int i = 0; i < prizeStockEdits.length; i++) {
            prizeStockEdits[i].setSelectionCallback(this);
        }
        for (int i = 0; i < prizeOddsEdits.length; i++) {
            prizeOddsEdits[i].setSelectionCallback(this);
        }
        briefEdit.setSelectionCallback(this);
        policyEdit.setSelectionCallback(this);

        prizeVisibilityLayout = (LinearLayout) findViewById(R.id.ui25_prize_visibiliy);

        percentFrame = (PercentFrameLayout) findViewById(R.id.prize_menu);
        toggleMenuLayout = (LinearLayout) findViewById(R.id.ui25_toggle_menu);
        datePickerPanel = (LinearLayout) findViewById(R.id.datepicker_panel);

        inputField = (EditText) findViewById(R.id.ui09_popup_edit);
        doneButton = (TextView) findViewById(R.id.ui09_popup_edit_done);

        qrImage = (GestureImageView) findViewById(R.id.ui25_qr_image);
        // Uses the filterContainer that onCreate assigns before calling bindViews.
        qrImage.a(filterContainer);

        percentLayout = (PercentLinearLayout) findViewById(R.id.input_layout);
        captureFrame = (FrameLayout) findViewById(R.id.capture_frame);

    }

    TextView doneButton;
    /**
     * Scroll target coordinates, set by the date edit listeners just before smoothScrollTo.
     */
    int tempInt1, tempInt2;
    LinearLayout prizeVisibilityLayout;
    LinearLayout datePickerPanel;
    EditText inputField;
    /**
     * When true, the next touch on the scroll view is consumed and the flag is cleared.
     */
    boolean pickerOpen = false;
    boolean confirmed = false;
    LinearLayout toggleMenuLayout;
    /**
     * Sets the picker state to today, builds the three wheels, and attaches the click, toggle and
     * touch listeners. It then fills the edits either from the saved form or with sample brief and
     * policy text.
     */
    private void setupViews()
    {
        com.byl.datepicker.wheelview.c listener = wheelListener;

        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        // curYear and year read the same calendar value: curYear bounds the year wheel and year
        // seeds pickYear.
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which matches how pickMonth is stored.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // 日期选择器
        pickYear = year;
        pickMonth = month;
        pickDay = day;
        yearWheel = (WheelView) findViewById(R.id.year);
        com.byl.datepicker.wheelview.a.d yearAdapter =
                new com.byl.datepicker.wheelview.a.d(this, 1990, curYear + yearSpan, null);
        yearAdapter.a("年");
        yearWheel.a(yearAdapter);
        yearWheel.g();
        yearWheel.a(listener);

        monthWheel = (WheelView) findViewById(R.id.month);
        com.byl.datepicker.wheelview.a.d monthAdapter =
                new com.byl.datepicker.wheelview.a.d(this, 1, 12, "%02d");
        monthAdapter.a("月");
        monthWheel.a(monthAdapter);
        monthWheel.g();
        monthWheel.a(listener);

        dayWheel = (WheelView) findViewById(R.id.day);
        // setDayWheel expects a month from 1 to 12
        setDayWheel(year, month + 1);
        dayWheel.g();
        dayWheel.a(listener);

        yearWheel.a();
        monthWheel.a();
        dayWheel.a();

        Log.i(TAG, "fistEnd:1" + firstEnd);
        // firstStart is still true on the first setup, so the wheels get the offsets year - 1990,
        // month and day - 1, the reverse of the listener's conversions. For example, a year of
        // 2020 gives the year wheel 30.
        if (firstStart) {
            Log.i(TAG, "fistBegain:q" + firstStart);
            // the year wheel starts at 1990
            yearWheel.a(year - 1990);
            monthWheel.a(month);
            dayWheel.a(day - 1);
        }

        initializing = false;

        // The picker stays hidden until a date edit is tapped.
        datePickerPanel.setVisibility(View.INVISIBLE);

        beginDateEdit.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The panel is hidden first and shown again only after the wheels and the done
                // button have been raised above other views. The scroll target (345, 167) and
                // dateMode 1 tie the next done tap to the begin date.
                inputField.clearFocus();
                datePickerPanel.setVisibility(View.INVISIBLE);
                tempInt1 = 345;
                tempInt2 = 167;
                yearWheel.setVisibility(View.VISIBLE);
                yearWheel.bringToFront();
                monthWheel.setVisibility(View.VISIBLE);
                monthWheel.bringToFront();
                dayWheel.setVisibility(View.VISIBLE);
                dayWheel.bringToFront();
                doneButton.setVisibility(View.VISIBLE);
                doneButton.bringToFront();
                datePickerPanel.setVisibility(View.VISIBLE);

                scrollView.smoothScrollTo(tempInt1, tempInt2);
                dateMode = 1;
                firstStart = false;

            }
        });

        endDateEdit.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same sequence as the begin edit, but with scroll target (345, 251) and dateMode
                // 2, so the done tap fills the end date.
                inputField.clearFocus();
                datePickerPanel.setVisibility(View.INVISIBLE);
                tempInt1 = 345;
                tempInt2 = 251;
                yearWheel.setVisibility(View.VISIBLE);
                yearWheel.bringToFront();
                monthWheel.setVisibility(View.VISIBLE);
                monthWheel.bringToFront();
                dayWheel.setVisibility(View.VISIBLE);
                dayWheel.bringToFront();
                doneButton.setVisibility(View.VISIBLE);
                doneButton.bringToFront();
                datePickerPanel.setVisibility(View.VISIBLE);

                scrollView.smoothScrollTo(tempInt1, tempInt2);
                dateMode = 2;
                firstEnd = false;
            }
        });

        doneButton.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Builds dateString from the current pick, shows it in the chosen edit and stores
                // it with " 00:00" appended. collectFinalData later replaces that stored value
                // with one derived from the edit text.
                inputField.clearFocus();
                if (dateMode == 1) {
                    buildDateString();
                    Log.i(TAG, "firstStart:1");
                    beginTime = dateString + " 00:00";
                    beginDateEdit.setText(dateString);
                } else {
                    buildDateString();
                    Log.i(TAG, "firstEnd:1");
                    endTime = dateString + " 00:00";
                    endDateEdit.setText(dateString);
                }
                datePickerPanel.setVisibility(View.INVISIBLE);
            }
        });
        //关闭
        closeButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                inputField.clearFocus();
                finish();

            }
        });
        //保存
        saveButton.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                inputField.clearFocus();
                // Saving only goes ahead once every prize name has been set (or when editing a
                // saved form) and the collected data passes isAllDataSet.
                if (arePrizeNamesSet()) {
                    collectFinalData();
                    if (isAllDataSet()) {
                        onEditClosed();
                    }
                }
            }
        });
        //预览
        toolButton.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                inputField.clearFocus();
                // Preview goes through prepareDrawingCache, which resets flashing and captures
                // captureFrame into captureBitmap.
                prepareDrawingCache();

            }
        });

        // 表单数据填充
        if (dataSaved) {

            // The title is copied only when the saved title is not an empty string. The begin and
            // expire values are parsed as long numbers before formatting, so they must be numeric
            // strings.
            if (!formTitle.equals("")) {
                titleEdit.setText(formTitle);
            }
            subjectEdit.setText(formSubject);
            drawCountEdit.setText(formLimit);
            beginDateEdit.setText(DateUtils.formatDate(Long.parseLong(formBegin)));
            endDateEdit.setText(DateUtils.formatDate(Long.parseLong(formExpire)));
            briefEdit.setText(formBrief);
            policyEdit.setText(formPolicy);
            imageLoader.a(formQrUrl, qrImage, imageLoaderOptions);

            // each saved prize goes to the slot given by its order
            for (int i = 0; i < prizeOddsEdits.length; i++) {
                // An order outside 0..7 matches no case, so that entry is dropped. When two entries share an order, the later one
                // overwrites the earlier.
                prizeOrders[i] = Integer.parseInt(formPrizeOrders[i]);
                // Integer.parseInt just above throws NumberFormatException on a null or
                // non-numeric order, so each of the eight saved entries is expected to carry a
                // numeric order.
                switch (prizeOrders[i]) {
                    //p0
                    case 0:
                        prizeGameIds[0] = formGameIds[i];
                        prizeIds[0] = formPrizeIds[i];
                        prizeNameEdits[0].setText(formPrizeNames[i]);
                        prizeOddsEdits[0].setText(formPrizeOdds[i]);
                        prizeStockEdits[0].setText(formPrizeStocks[i]);
                        break;
                    //p1
                    case 1:
                        prizeGameIds[1] = formGameIds[i];
                        prizeIds[1] = formPrizeIds[i];
                        prizeNameEdits[1].setText(formPrizeNames[i]);
                        prizeOddsEdits[1].setText(formPrizeOdds[i]);
                        prizeStockEdits[1].setText(formPrizeStocks[i]);
                        break;
                    //p2
                    case 2:
                        prizeGameIds[2] = formGameIds[i];
                        prizeIds[2] = formPrizeIds[i];
                        prizeNameEdits[2].setText(formPrizeNames[i]);
                        prizeOddsEdits[2].setText(formPrizeOdds[i]);
                        prizeStockEdits[2].setText(formPrizeStocks[i]);
                        break;
                    //p3
                    case 3:
                        prizeGameIds[3] = formGameIds[i];
                        prizeIds[3] = formPrizeIds[i];
                        prizeNameEdits[3].setText(formPrizeNames[i]);
                        prizeOddsEdits[3].setText(formPrizeOdds[i]);
                        prizeStockEdits[3].setText(formPrizeStocks[i]);
                        break;
                    //p4
                    case 4:
                        prizeGameIds[4] = formGameIds[i];
                        prizeIds[4] = formPrizeIds[i];
                        prizeNameEdits[4].setText(formPrizeNames[i]);
                        prizeOddsEdits[4].setText(formPrizeOdds[i]);
                        prizeStockEdits[4].setText(formPrizeStocks[i]);
                        break;
                    //p5
                    case 5:
                        prizeGameIds[5] = formGameIds[i];
                        prizeIds[5] = formPrizeIds[i];
                        prizeNameEdits[5].setText(formPrizeNames[i]);
                        prizeOddsEdits[5].setText(formPrizeOdds[i]);
                        prizeStockEdits[5].setText(formPrizeStocks[i]);
                        break;
                    //p6
                    case 6:
                        prizeGameIds[6] = formGameIds[i];
                        prizeIds[6] = formPrizeIds[i];
                        prizeNameEdits[6].setText(formPrizeNames[i]);
                        prizeOddsEdits[6].setText(formPrizeOdds[i]);
                        prizeStockEdits[6].setText(formPrizeStocks[i]);
                        break;
                    //p7
                    case 7:
                        prizeGameIds[7] = formGameIds[i];
                        prizeIds[7] = formPrizeIds[i];
                        prizeNameEdits[7].setText(formPrizeNames[i]);
                        prizeOddsEdits[7].setText(formPrizeOdds[i]);
                        prizeStockEdits[7].setText(formPrizeStocks[i]);
                        break;

                    default:
                        break;
                }

            }
        } else {
            // New forms start with sample brief and policy text from resources instead of empty
            // edits.
            briefEdit.setText(getResources().getString(R.string.ui01d_brief_sample));
            policyEdit.setText(getResources().getString(R.string.ui01d_policy_sample));
        }

        prizeVisibilityLayout.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Toggles the prize menu between VISIBLE and GONE, so while hidden it takes no
                // layout space.
                percentFrame.setVisibility(percentFrame.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

            }
        });
        toggleMenuLayout.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // popupLayout switches between VISIBLE and INVISIBLE, keeping its space in the
                // layout either way.
                popupLayout.setVisibility(popupLayout.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
            }
        });

        scrollView.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Any touch on the scroll view clears input focus. The touch is consumed, by
                // returning true, only while pickerOpen is set; returning false lets the scroll
                // view handle it.
                inputField.clearFocus();
                if (pickerOpen) {
                    pickerOpen = false;
                    return true;
                }
                return false;
            }
        });
    }



    /**
     * Both start true; the begin and end edit listeners set them to false on their first tap.
     */
    boolean firstStart = true;
    boolean firstEnd = true;

    /**
     * Formats the pick as year.month.day with a two-digit month and day. pickMonth below 9 means a
     * displayed month of 1..9, which needs a leading zero: pickMonth 2 with pickDay 5 gives
     * ".03.05" after the year, and pickMonth 10 with pickDay 12 gives ".11.12".
     */
    public final void buildDateString()
    {

        StringBuffer sb = new StringBuffer();
        sb.append(pickYear);
        if (pickMonth < 9) {
            sb.append(".0");
            sb.append(pickMonth + 1);
        } else {
            sb.append(".");
            sb.append(pickMonth + 1);
        }

        if (pickDay < 10) {
            sb.append(".0");
            sb.append(pickDay);
        } else {
            sb.append(".");
            sb.append(pickDay);
        }

        dateString = sb.toString();
    }


    /**
     * Set by isDateRangeValid from beginTime and endTime.
     */
    long beginMillis;
    long endMillis;

    /**
     * Runs the base class's handling first, then starts a SudokuSaveTask with a single
     * empty-string argument. From the save button it is reached only after both checks pass.
     */
    @Override
    protected final void onEditClosed()
    {
        Log.i(TAG, "saveDataWithPic");
        super.onEditClosed();
        new SudokuSaveTask(this).execute(new String[]{""});

    }

    /**
     * Expects beginTime and endTime to hold the numeric strings collectFinalData produced, since
     * non-numeric text throws NumberFormatException. Equal values pass, so begin and end may fall
     * on the same day.
     */
    public final boolean isDateRangeValid()
    {
        beginMillis = Long.parseLong(beginTime);
        endMillis = Long.parseLong(endTime);

        return beginMillis <= endMillis;
    }

    /**
     * Adds every prizeOdds entry as an int and accepts only a total of exactly 100, showing a
     * dialog otherwise. For example, eight odds of 12 sum to 96 and fail.
     */
    public final boolean isOddsSumValid()
    {

        boolean correct = false;
        int sum = 0;
        for (int i = 0; i < prizeOdds.length; i++) {
            sum += Integer.parseInt(prizeOdds[i]);
        }
        if (sum == 100) {
            correct = true;
        } else {
            UiUtils.showMessageDialog(DrawSudokuTemplate.this, "您好，所有奖项的奖率之和必须等于100！");
        }
        return correct;
    }

    /**
     * Checks the fields in a fixed order and reports only the first problem in a dialog before
     * returning false. The date range is compared only after both date edits are non-empty. It
     * reads prizeOdds and the time strings, so collectFinalData must run first.
     */
    @Override
    public final boolean isAllDataSet()
    {
        boolean haha = false;

        if (qrImage.s()) {
            UiUtils.showMessageDialog(DrawSudokuTemplate.this, "您好，请设置二维码图片！");
        } else if (subjectEdit.isEmpty()) {
            UiUtils.showMessageDialog(DrawSudokuTemplate.this, "您好，请设置标语！");
        } else if (drawCountEdit.isEmpty()) {
            UiUtils.showMessageDialog(DrawSudokuTemplate.this, "您好，请设置抽奖次数！");
        } else if (beginDateEdit.isEmpty()) {
            UiUtils.showMessageDialog(DrawSudokuTemplate.this, "您好，请设置抽奖活动开始日期！");
        } else if (endDateEdit.isEmpty()) {
            UiUtils.showMessageDialog(DrawSudokuTemplate.this, "您好，请设置抽奖活动截止日期！");
        } else if (!isDateRangeValid()) {
            UiUtils.showMessageDialog(DrawSudokuTemplate.this, "您好，开始日期不能晚于结束日期！");
        } else {
            // Stock, odds and their sum are checked only for a logged-in user; otherwise
            // showMarkedDialog runs and the method returns false.
            if (UILApplication.isLoggedIn) {
                int sum = 0;
                for (int i = 0; i < prizeNameEdits.length; i++) {
                    if (prizeOddsEdits[i].isEmpty() || prizeStockEdits[i].isEmpty()) {
                        UiUtils.showMessageDialog(DrawSudokuTemplate.this, "您好，有奖项库存或奖率未设置！");
                        return haha;
                    }
                    // prizeOdds[i] is the text collected from prizeOddsEdits[i], already known to
                    // be non-empty here. Odds of 10, 10, 10, 10, 10, 10, 20 and 20 sum to 100 and
                    // pass.
                    sum += Integer.parseInt(prizeOdds[i]);
                }
                if (sum != 100) {
                    UiUtils.showMessageDialog(DrawSudokuTemplate.this, "您好，所有奖项的奖率之和必须等于100！");
                    return haha;
                }
                return true;
            }
            UiUtils.showMarkedDialog(this);

        }

        return haha;
    }


    /**
     * Resets the flash scheduler when one exists, hides previewView, then captures captureFrame
     * into captureBitmap.
     */
    @Override
    protected final void prepareDrawingCache()
    {
        if (editSession != null) {

            editSession.resetAll();
        }

        previewView.setVisibility(View.GONE);
        captureBitmap = BitmapSaver.captureView(captureFrame);
    }

    /**
     * Copies the edit texts into the string fields and slot-indexed prize arrays, and turns each
     * dotted date into digits for DateUtils.toMillis.
     */
    @Override
    protected final void collectFinalData()
    {
        //标语数据
        if(titleEdit.isEmpty()){
            titleText="";
        }else{
            titleText = titleEdit.getText().toString();
        }
        subjectText = subjectEdit.getText().toString();
        limitText = drawCountEdit.getText().toString();
        briefText = briefEdit.getText().toString();
        policyText = policyEdit.getText().toString();

        //开始时间转化
        beginTime = beginDateEdit.getText().toString();
        // Splitting text shaped like yyyy.MM.dd on dots and joining the parts gives yyyyMMdd; four
        // zeros are appended before DateUtils.toMillis, and its result replaces beginTime.
        String[] str1 = beginTime.split("\\.");
        StringBuffer sb1 = new StringBuffer();
        for (int i = 0; i < str1.length; i++) {
            sb1.append(str1[i]);
        }
        beginTime = DateUtils.toMillis(sb1.toString() + "0000");
        //结束时间转化
        endTime = endDateEdit.getText().toString();
        String[] str2 = endTime.split("\\.");
        StringBuffer sb2 = new StringBuffer();
        for (int i = 0; i < str2.length; i++) {
            sb2.append(str2[i]);
        }
        endTime = DateUtils.toMillis(sb2.toString() + "0000");
        // Fills the slot-indexed arrays that isAllDataSet reads; index i comes from the edits at
        // the same index.
        for (int i = 0; i < prizeNameEdits.length; i++) {
            prizeNames[i] = prizeNameEdits[i].getText().toString();
            prizeOdds[i] = prizeOddsEdits[i].getText().toString();
            prizeStocks[i] = prizeStockEdits[i].getText().toString();
        }
    }

    @Override
    protected final void onKeyboardShown()
    {
        //日期控件的显示还是按照键盘的规则来做
        datePickerPanel.setVisibility(View.INVISIBLE);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {


            // A back press with the date panel visible only hides the panel and is consumed;
            // otherwise the base class handles the key.
            if (datePickerPanel.getVisibility() == View.VISIBLE) {
                datePickerPanel.setVisibility(View.INVISIBLE);
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }



    int tempInt3;
    int tempInt4;
    int tempInt5;
    int tempInt6;
    int tempInt7;
    int tempInt8;
    int tempInt9;

}

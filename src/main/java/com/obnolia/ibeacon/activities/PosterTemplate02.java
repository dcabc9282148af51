/*
 * Builds the editor for a three-image poster with a main title and two text slots, top and bottom,
 * following the same base-class flow as the other templates but with all view lookup and data
 * binding written inline in onCreate. When "isEdit" is set, the saved "items" JSON is split into
 * per-slot URL and text arrays, which are then shown in the widgets. isAllDataSet covers the three
 * images and the two titles before login, and onEditClosed starts PosterTemplate02PublishTask.
 */
package com.obnolia.ibeacon.activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.polites.android.GestureImageView;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.flash.FlashScheduler;
import com.obnolia.ibeacon.ui.AllFilterImageContainer;
import com.obnolia.ibeacon.ui.NewEditView;
import com.obnolia.ibeacon.ui.ObserverScrollView;
import com.obnolia.ibeacon.ui.TestRelativLayout;
import com.obnolia.ibeacon.utils.JsonUtils;
import com.obnolia.ibeacon.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PosterTemplate02 extends NewBaseEditActivity2 {
	String clientKey;
	String[] imagePaths = new String[4];
    /**
     * Four slots, but only indexes 0 to 2 are assigned views in onCreate; index 3 stays null.
     */
    GestureImageView[] imageViews = new GestureImageView[4];
    // 主标题
    NewEditView mainTitleEdit;
    String subtitle;
    String mainTitle;
    /**
     * Only indexes 0 (top) and 3 (bottom) get views; 1 and 2 stay null, so each access below names
     * 0 or 3 directly instead of looping.
     */
    NewEditView[] itemTitleEdits = new NewEditView[4];
    String[] extraTexts = new String[4];
    String[] extraLabels = new String[4];
    private String title, itemsJson;
    String[] itemTitles = new String[4];
    LinearLayout backLayout;
    LinearLayout publishLayout;
    private List<Map<String, String>> itemList = new ArrayList<Map<String, String>>();
    private String[] imageUrls = new String[4];
    /**
     * Filled from each item's "title" key; itemTexts below takes each item's "subtitle" key.
     */
    private String[] itemSubtitles = new String[4];
    private String[] itemTexts = new String[4];

    @Override
    protected final void onEditClosed() {
        Log.i(TAG11, "saveDataWithPic");
        super.onEditClosed();
        new PosterTemplate02PublishTask(this)
                .execute("");
    }

    @Override
    protected final boolean isAllDataSet() {
        if (imageViews[0].s()) {
            UiUtils.showMessageDialog(this, "您好，请设置顶部图片！");
        } else if (imageViews[1].s()) {
            UiUtils.showMessageDialog(this, "您好，请设置左侧图片！");
        } else if (imageViews[2].s()) {
            UiUtils.showMessageDialog(this, "您好，请设置右侧图片！");
        } else if (itemTitleEdits[0].length() <= 0) { // 顶部文本标题
            UiUtils.showMessageDialog(this, "您好，请设置顶部主标题！");
        } else if (itemTitleEdits[3].length() <= 0) { // 底部文本标题
            UiUtils.showMessageDialog(this, "您好，请设置底部标题！");
        } else if (!UILApplication.isLoggedIn) {
            UiUtils.showMarkedDialog(this);
        } else {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_template02);
        // Reads the inherited intent field rather than calling getIntent(); if it is null, the
        // saved-data branch is skipped and the form starts empty.
        if (intent != null) {
            dataSaved = intent.getBooleanExtra("isEdit", false);
            busy = intent.getBooleanExtra("isShakeIconChange", false);
            if (dataSaved) {
                title = formData.get("title");

                itemsJson = formData.get("items");
                // The loops below read positions 0 to 3, so the saved list needs at least four
                // entries or List.get throws IndexOutOfBoundsException.
                itemList = JsonUtils.jsonArrayToList(itemsJson);
                for (int i = 0; i < imageViews.length; i++) {
                    imageUrls[i] = itemList.get(i).get("img");
                }

                for (int i = 0; i < itemSubtitles.length; i++) {
                    itemSubtitles[i] = itemList.get(i).get("title");
                }

                for (int i = 0; i < itemTexts.length; i++) {
                    itemTexts[i] = itemList.get(i).get("subtitle");
                }
            }
        }
        rootLayout = (TestRelativLayout) findViewById(R.id.tuyaLayout);
        scrollView = (ObserverScrollView) findViewById(R.id.posttemplate02_scroll);
        toolButton = (Button) findViewById(R.id.mybutton5);
        popupLayout = (RelativeLayout) findViewById(R.id.popupLayout);
        filterContainer = (AllFilterImageContainer) popupLayout
                .findViewById(R.id.popupImageLayout);
        imageView = (GestureImageView) popupLayout
                .findViewById(R.id.popupImage);
        filterContainer.setContainer(popupLayout);
        filterContainer.setEditImage(imageView);
        filterContainer.setImageListener(this);
        rootLayout.setListener(this);
        scrollView.setImageContainer(filterContainer);
        previewView = findViewById(R.id.previewLayout);
        overlayView = findViewById(R.id.overlay);
        backLayout = (LinearLayout) findViewById(R.id.postertemplate01_back);
        publishLayout = (LinearLayout) findViewById(R.id.mybutton4);
        mainTitleEdit = (NewEditView) findViewById(R.id.mainTitle);
        itemTitleEdits[0] = (NewEditView) findViewById(R.id.top);
        itemTitleEdits[3] = (NewEditView) findViewById(R.id.bottom);

        mainTitleEdit.setSelectionCallback(this);
        itemTitleEdits[0].setSelectionCallback(this);
        itemTitleEdits[3].setSelectionCallback(this);

        imageViews[0] = (GestureImageView) findViewById(R.id.topIv);
        imageViews[1] = (GestureImageView) findViewById(R.id.leftIv);
        imageViews[2] = (GestureImageView) findViewById(R.id.rightIv);

        // filterContainer was looked up above, so each image view receives the real container
        // rather than null.
        imageViews[0].a(filterContainer);
        imageViews[1].a(filterContainer);
        imageViews[2].a(filterContainer);

        // 设置发布监听
        publishLayout.setOnClickListener(new PosterTemplate02RefreshClickListener(this));
        // 设置完成跳转监听
        toolButton.setOnClickListener(new PosterTemplate02PublishClickListener(this));
        // 设置导航跳转监听
        backLayout.setOnClickListener(new PosterTemplate02CloseClickListener(this));

        boolean dataContinue = dataSaved;
        // The refill runs only after all views and listeners are set up, since it writes into
        // those views.
        if (dataContinue) {
            if (!title.equals("")) {
                mainTitleEdit.setText(title);
            }
            // Stops at index 2 because imageViews[3] has no view; item 3's image URL is read but
            // not shown.
            for (int i = 0; i < imageViews.length - 1; i++) {
                imageLoader
                        .displayImage(imageUrls[i], imageViews[i], imageLoaderOptions);
            }

            // Only the top and bottom edits exist, so they take the "title" of items 0 and 3. The
            // titles of items 1 and 2 and every subtitle in itemTexts are not displayed.
            itemTitleEdits[0].setText(itemSubtitles[0]);
            itemTitleEdits[3].setText(itemSubtitles[3]);

        }

        // Registration follows the validation order, with mainTitleEdit first; start runs once
        // every group is added.
        editSession = new FlashScheduler(resultHandler);
        editSession.addGroup(mainTitleEdit);
        editSession.addGroup(imageViews[0]);
        editSession.addGroup(imageViews[1]);
        editSession.addGroup(imageViews[2]);
        editSession.addGroup(itemTitleEdits[0]);
        editSession.addGroup(itemTitleEdits[3]);
        editSession.start();
    }

    /**
     * Log tag used by onEditClosed.
     */
    static String TAG11 = PosterTemplate02.class.getSimpleName();
}

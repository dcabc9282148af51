/*
 * Builds the editor for a three-image poster with a main title, a top title and a right-hand title
 * and subtitle pair, on the shared NewBaseEditActivity2 flow. When "isEdit" is set, onCreate reads
 * five saved items from the "items" JSON, but only images 1, 2 and 4, item 3's title and the
 * subtitles of items 0 and 3 reach the screen. Popup filter views are resolved before initViews
 * and bindData run. The edits and images are then registered with a FlashScheduler, and
 * onEditClosed starts PosterTemplate03PublishTask.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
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

public class PosterTemplate03 extends NewBaseEditActivity2 {
	String clientKey;
	String[] imagePaths = new String[5];
	String[] itemTitles = new String[5];
	String mainTitle;
    // 大图片 x 3
    GestureImageView[] imageViews = new GestureImageView[3];
    // 主标题
    NewEditView mainTitleEdit;
    /**
     * Validated as the upper-right title, while itemTitleEdits[1], looked up from the bottom id,
     * is validated as the lower-right one.
     */
    NewEditView rightTitleEdit;
    String pageTitle;
    String subtitle;
    String subtitle2;
    NewEditView[] itemTitleEdits = new NewEditView[2];
    String[] extraLabels = new String[2];
    String[] extraTexts = new String[5];
    LinearLayout backLayout;
    LinearLayout publishLayout;
    private String title;
    private String itemsJson;
    String rightTitle;
    private List<Map<String, String>> itemList = new ArrayList<Map<String, String>>();
    /**
     * Five URLs for three views: bindData shows only indexes 1, 2 and 4, so the image URLs of
     * items 0 and 3 are read but not displayed.
     */
    private String[] imageUrls = new String[5];
    /**
     * [0] comes from item 0's "subtitle" and [1] from item 3's; bindData puts them into
     * itemTitleEdits 0 and 1.
     */
    private String[] rightSubtitles = new String[2];

    /**
     * Must follow the filterContainer lookup in onCreate, since each image view is passed that
     * container here.
     */
    private void initViews() {

        backLayout = (LinearLayout) findViewById(R.id.postertemplate01_back);
        publishLayout = (LinearLayout) findViewById(R.id.post_template03_publish);
        mainTitleEdit = (NewEditView) findViewById(R.id.post_template03_mainTitle);
        itemTitleEdits[0] = (NewEditView) findViewById(R.id.post_template03_top);
        rightTitleEdit = (NewEditView) findViewById(R.id.RightTitle);
        itemTitleEdits[1] = (NewEditView) findViewById(R.id.post_template03_bottom);

        mainTitleEdit.setSelectionCallback(this);
        itemTitleEdits[0].setSelectionCallback(this);
        rightTitleEdit.setSelectionCallback(this);
        itemTitleEdits[1].setSelectionCallback(this);

        imageViews[0] = (GestureImageView) findViewById(R.id.post_template03_topIv);
        imageViews[1] = (GestureImageView) findViewById(R.id.post_template03_leftIv);
        imageViews[2] = (GestureImageView) findViewById(R.id.post_template03_rightIv);

        imageViews[0].a(filterContainer);
        imageViews[1].a(filterContainer);
        imageViews[2].a(filterContainer);
    }

    /**
     * Wires the back, tool-button and publish listeners, then for an edited poster copies the
     * values read in onCreate into the views. It needs initViews to have run first and toolButton
     * to have been assigned in onCreate.
     */
    private void bindData() {

        // 返回监听
        backLayout.setOnClickListener(new PosterTemplate03CloseClickListener(this));

        toolButton.setOnClickListener(new PosterTemplate03PublishClickListener(this));

        // 设置发布监听
        publishLayout.setOnClickListener(new PosterTemplate03RefreshClickListener(this));

        boolean dataContinue = dataSaved;
        if (dataContinue) {
            if (!title.equals("")) {
                mainTitleEdit.setText(title);
            }
            // 注意加载顺序
            imageLoader.displayImage(imageUrls[1], imageViews[0],
                    imageLoaderOptions);
            imageLoader.displayImage(imageUrls[2], imageViews[1],
                    imageLoaderOptions);
            imageLoader.displayImage(imageUrls[4], imageViews[2],
                    imageLoaderOptions);
            // rightTitle is item 3's "title", so with items [a, b, c, d, e] this edit shows d's
            // title and the two edits below show the subtitles of a and d.
            rightTitleEdit.setText(rightTitle);
            for (int i = 0; i < itemTitleEdits.length; i++) {
                itemTitleEdits[i].setText(rightSubtitles[i]);
            }
        }
    }

    @Override
    protected final void onEditClosed() {
        Log.i(TAG12, "saveDataWithPic");
        super.onEditClosed();
        new PosterTemplate03PublishTask(this)
                .execute("");
    }

    @Override
    protected final boolean isAllDataSet() {
        if (imageViews[1].s()) {
            UiUtils.showMessageDialog(this, "您好，请设置图片1！");
        } else if (imageViews[2].s()) {
            UiUtils.showMessageDialog(this, "您好，请设置图片2！");
        } else if (imageViews[0].s()) {
            UiUtils.showMessageDialog(this, "您好，请设置图片3！");
        } else if (itemTitleEdits[0].length() <= 0) { // 顶部文本标题
            UiUtils.showMessageDialog(this, "您好，请设置顶部标题！");
        } else if (rightTitleEdit.length() <= 0) { // 右上文本标题
            UiUtils.showMessageDialog(this, "您好，请设置右上标题！");
        } else if (itemTitleEdits[1].length() <= 0) { // 右下文本标题
            UiUtils.showMessageDialog(this, "您好，请设置右下标题！");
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
        setContentView(R.layout.post_template03);
        Intent dataIntent = getIntent();
        if (dataIntent != null) {
            // The extra defaults to false when absent; only when it is true is formData read.
            dataSaved = dataIntent.getBooleanExtra("isEdit", false);
            busy = dataIntent.getBooleanExtra("isShakeIconChange", false);
            if (dataSaved) {
                title = formData.get("title");

                itemsJson = formData.get("items");
                itemList = JsonUtils.jsonArrayToList(itemsJson);

                Log.i("msitems", "msitems" + itemsJson);
                Log.i("itemsList", "itemsList" + itemList);

                // Needs at least five items because index 4 is read; with fewer, List.get throws
                // before any view is looked up.
                for (int i = 0; i < imageUrls.length; i++) {
                    imageUrls[i] = itemList.get(i).get("img");
                    Log.i(TAG12,
                            "img i:" + i + "  url:"
                                    + itemList.get(i).get("img"));
                }

                rightTitle = itemList.get(3).get("title");
                Log.i(TAG12, "msimageTitlePoster_title：" + rightTitle);

                rightSubtitles[0] = itemList.get(0).get("subtitle");
                rightSubtitles[1] = itemList.get(3).get("subtitle");

            }
        }

        rootLayout = (TestRelativLayout) findViewById(R.id.post_template03_layout);
        scrollView = (ObserverScrollView) findViewById(R.id.post_template03_scroll);
        // Assigned here because bindData attaches a listener to it.
        toolButton = (Button) findViewById(R.id.post_template03_button);
        popupLayout = (RelativeLayout) findViewById(R.id.post_template03_popupLayout);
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

        initViews();

        bindData();

        // Images are registered in index order 0, 1, 2, which differs from the 1, 2, 0 order that
        // isAllDataSet checks them in.
        editSession = new FlashScheduler(resultHandler);
        editSession.addGroup(mainTitleEdit);
        editSession.addGroup(imageViews[0]);
        editSession.addGroup(imageViews[1]);
        editSession.addGroup(imageViews[2]);
        editSession.addGroup(itemTitleEdits[0]);
        editSession.addGroup(rightTitleEdit);
        editSession.addGroup(itemTitleEdits[1]);
        editSession.start();
    }

    /**
     * Log tag used by onEditClosed and the image URL logging in onCreate.
     */
    static String TAG12 = PosterTemplate03.class.getSimpleName();
}

/*
 * Builds the editor screen for a four-image poster with five item titles, one centre subtitle and
 * a main title, on top of the shared NewBaseEditActivity2 editing flow. onCreate first reads the
 * intent and, when "isEdit" is set, unpacks formData's "title" and "items" JSON into per-slot
 * arrays. It then looks up the popup filter views, and only after that calls initViews and
 * bindData, which refill the widgets from those arrays. Each image view and edit is then
 * registered with a FlashScheduler in a fixed order. publish validates through isAllDataSet, then
 * onEditClosed starts PosterTemplate01PublishTask before PublishActivity opens.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

public class PosterTemplate01 extends NewBaseEditActivity2 {
	String clientKey;
	String[] imagePaths = new String[4];
	String mainTitle;
    // pageTitle和subtitle未使用
    String pageTitle;

    // 大图片 x 4
    GestureImageView[] imageViews = new GestureImageView[4];

    NewEditView[] itemTitleEdits = new NewEditView[5];
    /**
     * Only index 4 is given a view in initViews, so slots 0 to 3 stay null and every use of this
     * array touches index 4 alone.
     */
    NewEditView[] itemSubtitleEdits = new NewEditView[5];
    NewEditView mainTitleEdit; // 主标题
    String subtitle; // 副标题

    String[] extraTexts = new String[5];
    String[] extraLabels = new String[5];
    String[] extraValues = new String[5];
    private String title;
    private String itemsJson;
    /**
     * Parsed form of the saved "items" JSON. onCreate indexes it up to position 4, so an edited
     * poster needs at least five entries or List.get throws IndexOutOfBoundsException.
     */
    private List<Map<String, String>> itemList = new ArrayList<Map<String, String>>();
    private String[] imageUrls = new String[4];
    String[] itemTitles = new String[5];
    String[] itemSubtitles = new String[5];
    LinearLayout backLayout;
    LinearLayout publishLayout;

    /**
     * Must run after onCreate has assigned filterContainer, since each image view is handed that
     * container here; called earlier, the views would receive null. It also points every edit's
     * selection callback at this activity.
     */
    private void initViews() {

        backLayout = (LinearLayout) findViewById(R.id.postertemplate01_back);
        publishLayout = (LinearLayout) findViewById(R.id.mybutton4);
        mainTitleEdit = (NewEditView) findViewById(R.id.tuyatuwenmainTitle);
        itemTitleEdits[0] = (NewEditView) findViewById(R.id.tuyatuwentop);
        itemTitleEdits[1] = (NewEditView) findViewById(R.id.tuyatuwenleft);
        itemTitleEdits[2] = (NewEditView) findViewById(R.id.tuyatuwencenterTextbt);
        itemTitleEdits[3] = (NewEditView) findViewById(R.id.tuyatuwenright);
        itemTitleEdits[4] = (NewEditView) findViewById(R.id.tuyatuwencenter);
        itemSubtitleEdits[4] = (NewEditView) findViewById(R.id.tuyatuwencenterText);
        mainTitleEdit.setSelectionCallback(this);

        for (int i = 0; i < itemTitleEdits.length; i++) {
            itemTitleEdits[i].setSelectionCallback(this);
        }

        itemSubtitleEdits[4].setSelectionCallback(this);

        imageViews[0] = (GestureImageView) findViewById(R.id.tuyatuwentopIv);
        imageViews[1] = (GestureImageView) findViewById(R.id.tuyatuwenleftIv);
        imageViews[2] = (GestureImageView) findViewById(R.id.tuyatuwencenterIv);
        imageViews[3] = (GestureImageView) findViewById(R.id.tuyatuwenrightIv);

        imageViews[0].a(filterContainer);
        imageViews[1].a(filterContainer);
        imageViews[2].a(filterContainer);
        imageViews[3].a(filterContainer);

    }

    /**
     * Attaches the back and publish listeners and, only for an edited poster, copies the arrays
     * filled in onCreate into the widgets. It depends on initViews having looked the views up
     * first.
     */
    private void bindData() {

        // 设置返回监听
        backLayout.setOnClickListener(new PosterCloseClickListener(this));

        // 设置发布监听
        publishLayout.setOnClickListener(new PosterActionClickListener(this));

        boolean dataContinue = dataSaved;

        if (dataContinue) {

            // title comes from formData in onCreate; an empty string leaves the main title edit as
            // the layout defines it.
            if (!title.equals("")) {
                mainTitleEdit.setText(title);
            }
            // Slot i's "img" URL goes to image view i, so item 0 fills the top view and item 3 the
            // right view.
            for (int i = 0; i < imageViews.length; i++) {
                imageLoader
                        .displayImage(imageUrls[i], imageViews[i], imageLoaderOptions);

            }
            for (int i = 0; i < itemTitleEdits.length; i++) {
                itemTitleEdits[i].setText(itemTitles[i]);

            }
            // Only the centre item's subtitle is shown; the subtitles of items 0 to 3 are read in
            // onCreate but have no edit.
            itemSubtitleEdits[4].setText(itemSubtitles[4]);
        }
    }

    @Override
    protected final void onEditClosed() {
        Log.i(TAG10, "saveDataWithPic");
        super.onEditClosed();

        new PosterTemplate01PublishTask(this)
        .execute("");
    }

    @Override
    protected final boolean isAllDataSet() {
        if (imageViews[0].s()) {
            UiUtils.showMessageDialog(this, "您好，请设置顶部图片！");
        } else if (imageViews[1].s()) {
            UiUtils.showMessageDialog(this, "您好，请设置左边图片！");
        } else if (imageViews[2].s()) {
            UiUtils.showMessageDialog(this, "您好，请设置底部图片！");
        } else if (imageViews[3].s()) {
            UiUtils.showMessageDialog(this, "您好，请设置右边图片！");
        } else if (itemTitleEdits[0].length() <= 0) {
            UiUtils.showMessageDialog(this, "您好，请设置顶部图片主标题！");
        } else if (itemTitleEdits[1].length() <= 0) {
            UiUtils.showMessageDialog(this, "您好，请设置左边图片标题！");
        } else if (itemTitleEdits[2].length() <= 0) {
            UiUtils.showMessageDialog(this, "您好，请设置底部图片标题！");
        } else if (itemTitleEdits[3].length() <= 0) {
            UiUtils.showMessageDialog(this, "您好，请设置右边图片标题！");
        } else if (itemTitleEdits[4].length() <= 0) {
            UiUtils.showMessageDialog(this, "您好，请设置中间图片标题！");
        } else if (itemSubtitleEdits[4].length() <= 0) {
            UiUtils.showMessageDialog(this, "您好，请设置中间图片副标题！");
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

        setContentView(R.layout.post_template01);

        Intent dataIntent = getIntent();
        if (dataIntent != null) {
            // The extra defaults to false when absent; only when it is true is formData read to
            // refill the form.
            dataSaved = dataIntent.getBooleanExtra("isEdit", false);
            busy = dataIntent.getBooleanExtra("isShakeIconChange", false);
            if (dataSaved) {
                title = formData.get("title");

                itemsJson = formData.get("items");
                itemList = JsonUtils.jsonArrayToList(itemsJson);

                Log.i("msitems", "msitems" + itemsJson);
                Log.i("itemsList", "itemsList" + itemList);

                // Each array is filled by position: with items [a, b, c, d, e], imageUrls takes a
                // to d, while itemTitles and itemSubtitles take a to e.
                for (int i = 0; i < imageViews.length; i++) {
                    imageUrls[i] = itemList.get(i).get("img");
                }

                for (int i = 0; i < itemTitles.length; i++) {
                    itemTitles[i] = itemList.get(i).get("title");
                }

                for (int i = 0; i < itemSubtitles.length; i++) {
                    itemSubtitles[i] = itemList.get(i).get("subtitle");
                }
            }
        }

        rootLayout = (TestRelativLayout) findViewById(R.id.tuyatuwenLayout);
        scrollView = (ObserverScrollView) findViewById(R.id.postertemplate01_scroll);
        toolButton = (Button) findViewById(R.id.mybutton5);
        popupLayout = (RelativeLayout) findViewById(R.id.popupLayout);
        // filterContainer and imageView live inside popupLayout, so they are looked up from it
        // rather than from the activity root.
        filterContainer = (AllFilterImageContainer) popupLayout
                .findViewById(R.id.popupImageLayout);
        imageView = (GestureImageView) popupLayout
                .findViewById(R.id.popupImage);

        // Links the popup container, its edit image and this activity as image listener, and gives
        // the scroll view the same container.
        filterContainer.setContainer(popupLayout);
        filterContainer.setEditImage(imageView);
        filterContainer.setImageListener(this);
        rootLayout.setListener(this);
        scrollView.setImageContainer(filterContainer);
        previewView = findViewById(R.id.previewLayout);
        overlayView = findViewById(R.id.overlay);

        initViews();
        bindData();

        // Views are added in the same order that isAllDataSet checks them, with mainTitleEdit
        // first even though it is not validated there; start is called only after every group is
        // added.
        editSession = new FlashScheduler(resultHandler);
        editSession.addGroup(mainTitleEdit);
        editSession.addGroup(imageViews[0]);
        editSession.addGroup(imageViews[1]);
        editSession.addGroup(imageViews[2]);
        editSession.addGroup(imageViews[3]);
        editSession.addGroup(itemTitleEdits[0]);
        editSession.addGroup(itemTitleEdits[1]);
        editSession.addGroup(itemTitleEdits[2]);
        editSession.addGroup(itemTitleEdits[3]);
        editSession.addGroup(itemTitleEdits[4]);
        editSession.addGroup(itemSubtitleEdits[4]);
        editSession.start();
    }

    /**
     * Validation is skipped when dataSaved is true, and once published is set a repeat tap only
     * posts message 14 to resultHandler. Otherwise it marks dataPrepared, runs onEditClosed, which
     * starts the publish task, and opens PublishActivity with "hasData" false right after starting
     * that task.
     */
    public void publish(View v) { // 确定按钮

        if (!dataSaved && !isAllDataSet()) {
            return;
        }

        if (published) {
            resultHandler.sendEmptyMessage(14);
            return;
        }
        dataPrepared = true;

        onEditClosed();
        // 点击发布按钮后跳转到发布编辑界面
        Intent publishIntent = new Intent(getApplicationContext(),PublishActivity.class);
        publishIntent.putExtra("hasData", false);
        startActivity(publishIntent);
    }

    /**
     * Log tag used by onEditClosed.
     */
    static String TAG10 = PosterTemplate01.class.getSimpleName();
}

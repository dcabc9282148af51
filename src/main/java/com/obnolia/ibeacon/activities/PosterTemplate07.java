/*
 * Drives a poster editor with a main title, five title fields, one centre subtitle and four images
 * held in slots 0, 1, 3 and 4 of a five-slot array. onCreate unpacks five saved items in edit mode
 * and wires the shared editor popup. It then calls initViews and bindListeners and queues the
 * editable views into a FlashScheduler. isAllDataSet reports whether every slot is filled and the
 * user is logged in. onEditClosed starts a Template07PublishTask after the superclass close
 * handling.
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
import com.obnolia.ibeacon.listeners.Flashable;
import com.obnolia.ibeacon.ui.AllFilterImageContainer;
import com.obnolia.ibeacon.ui.NewEditView;
import com.obnolia.ibeacon.ui.ObserverScrollView;
import com.obnolia.ibeacon.ui.TestRelativLayout;
import com.obnolia.ibeacon.utils.JsonUtils;
import com.obnolia.ibeacon.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PosterTemplate07 extends NewBaseEditActivity2 {

	LinearLayout topLayout;
	LinearLayout bottomLayout;
	NewEditView mainTitleView;
	/**
	 * Slot 2 is never assigned. The loader loop skips it, and no check or flash group refers to
	 * it.
	 */
	GestureImageView imageViews[] = new GestureImageView[5];
	NewEditView titleViews[] = new NewEditView[5];
	/**
	 * Only index 2, the centre subtitle, is ever bound to a view.
	 */
	NewEditView subTitleViews[] = new NewEditView[5];
	String subHeader;
	String extraText;
	String imagePaths[] = new String[5];
	String footerTexts[] = new String[5];
	String headerTexts[] = new String[5];

	/**
	 * Each of the five maps supplies img, title and subtitle, so edit mode needs at least five.
	 */
	private List<Map<String, String>> itemsList = new ArrayList<>();
	private String[] imageUrls = new String[5];
	private String[] titleTexts = new String[5];
	private String[] subtitles = new String[5];

	private String title;
	private String itemsJson;
	static String TAG15 = PosterTemplate07.class.getSimpleName();

	/**
	 * Unlike the other handlers, the reset layout's click listener is attached here rather than in
	 * bindListeners. Image slots 0, 1, 3 and 4 receive filterContainer, so onCreate must assign it
	 * first.
	 */
	private void initViews() {
		mainTitleView = (NewEditView) findViewById(R.id.tv_name_07);
		bottomLayout = (LinearLayout) findViewById(R.id.btn_close);
		topLayout = (LinearLayout) findViewById(R.id.layout_reset);
		topLayout.setOnClickListener(new Template07ActionListener(
				PosterTemplate07.this));
		titleViews[0] = (NewEditView) findViewById(R.id.tv_title_07);
		titleViews[1] = (NewEditView) findViewById(R.id.tv_ltitle);
		titleViews[2] = (NewEditView) findViewById(R.id.ctitle);
		titleViews[3] = (NewEditView) findViewById(R.id.tv_ltitle1);
		titleViews[4] = (NewEditView) findViewById(R.id.tv_rtitle1);
		subTitleViews[2] = (NewEditView) findViewById(R.id.ctitle1);
		mainTitleView.setSelectionCallback(this);
		for (int i = 0; i < titleViews.length; i++) {
			titleViews[i].setSelectionCallback(this);
		}
		subTitleViews[2].setSelectionCallback(this);

		imageViews[0] = (GestureImageView) findViewById(R.id.imageview1);
		imageViews[1] = (GestureImageView) findViewById(R.id.imageView2_07);
		imageViews[3] = (GestureImageView) findViewById(R.id.imageView3_07);
		imageViews[4] = (GestureImageView) findViewById(R.id.imageview4);
		imageViews[0].a(filterContainer);

		imageViews[1].a(filterContainer);
		imageViews[3].a(filterContainer);
		imageViews[4].a(filterContainer);

	}

	/**
	 * Wires the publish and close handlers, then in edit mode copies the loaded title, images,
	 * titles and centre subtitle into the views. title must be non-null then.
	 */
	private void bindListeners() {
		toolButton.setOnClickListener(new Template07PublishListener(
				PosterTemplate07.this));
		bottomLayout.setOnClickListener(new Template07CloseListener(
				PosterTemplate07.this));
		if (dataSaved) {
			if (!title.equals("")) {

				mainTitleView.setText(title);
			}
			for (int i = 0; i < imageViews.length; i++) {

				// slot 2 has no image view
				if (i != 2) {
					imageLoader.a(imageUrls[i], imageViews[i],
							imageLoaderOptions);
				}

			}

			for (int i = 0; i < titleViews.length; i++) {
				titleViews[i].setText(titleTexts[i]);
			}
			// Of the five subtitles read in onCreate, only index 2 has a view to show it.
			subTitleViews[2].setText(subtitles[2]);
		}
	}

	@Override
	protected final void onEditClosed() {
		Log.i(TAG15, "saveDataWithPic");
		super.onEditClosed();

		new Template07PublishTask(PosterTemplate07.this).execute("");

	}

	/**
	 * Image checks run as upper-left, lower-left, lower-right, upper-right, i.e. slots 0, 3, 4, 1.
	 * Title checks run as slots 3, 1, 4, 0, 2, followed by the centre subtitle. The first failure
	 * shows its dialog and returns false. If every field passes, the login state alone decides the
	 * result.
	 */
	@Override
	protected final boolean isAllDataSet() {

		if (imageViews[0].s()) {
			UiUtils.showMessageDialog(PosterTemplate07.this, "您好，请设置左上图片！");

			return false;
		} else if (imageViews[3].s()) {

			UiUtils.showMessageDialog(PosterTemplate07.this, "您好，请设置左下图片！");
			return false;
		} else if (imageViews[4].s()) {

			UiUtils.showMessageDialog(PosterTemplate07.this, "您好，请设置右下图片！");
			return false;
		} else if (imageViews[1].s()) {

			UiUtils.showMessageDialog(PosterTemplate07.this, "您好，请设置右上图片！");
			return false;
		} else if (titleViews[3].length() <= 0) {
			UiUtils.showMessageDialog(PosterTemplate07.this, "您好，请设置左下标题！");
			return false;
		} else if (titleViews[1].length() <= 0) {
			UiUtils.showMessageDialog(PosterTemplate07.this, "您好，请设置右上标题！");
			return false;
		} else if (titleViews[4].length() <= 0) {
			UiUtils.showMessageDialog(PosterTemplate07.this, "您好，请设置右下标题！");
			return false;
		} else if (titleViews[0].length() <= 0) {
			UiUtils.showMessageDialog(PosterTemplate07.this, "您好，请设置左上标题！");
			return false;
		} else if (titleViews[2].length() <= 0) {
			UiUtils.showMessageDialog(PosterTemplate07.this, "您好，请设置中间标题！");
			return false;
		} else if (subTitleViews[2].length() <= 0) {
			UiUtils.showMessageDialog(PosterTemplate07.this, "您好，请设置中间副标题！");

			return false;
		} else if (UILApplication.isLoggedIn) {

		} else {
			UiUtils.showMarkedDialog(PosterTemplate07.this);
			return false;
		}

		return true;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.poster07_activity);
		Intent intent = getIntent();
		if (intent != null) {

			dataSaved = intent.getBooleanExtra("isEdit", false);

			busy = intent.getBooleanExtra("isShakeIconChange", false);
			// Items 0 to 4 each yield img, title and subtitle. imageUrls[2] is read even though
			// slot 2 is never loaded, and a list with fewer than five entries throws
			// IndexOutOfBoundsException.
			if (dataSaved) {
				title = formData.get("title");
				itemsJson = formData.get("items");
				itemsList = JsonUtils.jsonArrayToList(itemsJson);
				Log.i(TAG15, "msitems" + itemsJson);
				Log.i(TAG15, "itemsList" + itemsList);
				for (int i = 0; i < imageViews.length; i++) {
					imageUrls[i] = itemsList.get(i).get("img");
				}

				for (int i = 0; i < titleTexts.length; i++) {
					titleTexts[i] = itemsList.get(i).get("title");
				}
				for (int i = 0; i < subtitles.length; i++) {
					subtitles[i] = itemsList.get(i).get("subtitle");
				}
			}
		}

		// The popup and filter container are wired before initViews, which hands filterContainer
		// to the image views.
		rootLayout = (TestRelativLayout) findViewById(R.id.rootlayout);
		scrollView = (ObserverScrollView) findViewById(R.id.prootlayout);
		toolButton = (Button) findViewById(R.id.btn_apply_07);

		popupLayout = (RelativeLayout) findViewById(R.id.poster_edit);
		filterContainer = (AllFilterImageContainer) popupLayout
				.findViewById(R.id.edit_image_container);
		imageView = (GestureImageView) popupLayout
				.findViewById(R.id.edit_image_view);
		filterContainer.setContainer(popupLayout);
		filterContainer.setEditImage(imageView);
		filterContainer.setImageListener(this);

		rootLayout.setListener(this);
		scrollView.setImageContainer(filterContainer);
		previewView = findViewById(R.id.loadding);
		overlayView = findViewById(R.id.error_view);

		initViews();

		bindListeners();

		// Groups go in as main title, images 0, 1, 3 and 4, then titles 0 to 2. The centre
		// subtitle comes next, then titles 3 and 4.
		editSession = new FlashScheduler(resultHandler);

		editSession.addGroup(new Flashable[] { mainTitleView });
		editSession.addGroup(new Flashable[] { imageViews[0] });
		editSession.addGroup(new Flashable[] { imageViews[1] });
		editSession.addGroup(new Flashable[] { imageViews[3] });
		editSession.addGroup(new Flashable[] { imageViews[4] });
		editSession.addGroup(new Flashable[] { titleViews[0] });
		editSession.addGroup(new Flashable[] { titleViews[1] });
		editSession.addGroup(new Flashable[] { titleViews[2] });
		editSession.addGroup(new Flashable[] { subTitleViews[2] });
		editSession.addGroup(new Flashable[] { titleViews[3] });
		editSession.addGroup(new Flashable[] { titleViews[4] });

		editSession.start();

	}
}

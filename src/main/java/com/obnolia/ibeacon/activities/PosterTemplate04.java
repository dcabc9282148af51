/*
 * Drives a poster editor with one main title, four images and five text fields, prefilled when the
 * launching intent marks an edit. onCreate unpacks the saved title and items from the inherited
 * form data and wires the shared editor popup. It then calls initViews and bindListeners and
 * queues every editable view into a FlashScheduler. isAllDataSet reports whether every slot is
 * filled and the user is logged in. onEditClosed starts a PosterTemplate04PublishTask once the
 * superclass close handling has run.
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

public class PosterTemplate04 extends NewBaseEditActivity2 {
	String clientKey;
	String[] itemTitles = new String[5];
	String mainTitle;

	LinearLayout topLayout;
	LinearLayout bottomLayout;
	NewEditView mainTitleView;
	GestureImageView imageViews[] = new GestureImageView[4];
	NewEditView titleViews[] = new NewEditView[5];
	String headerText;
	String extraText;
	String imagePaths[] = new String[4];
	String footerTexts[] = new String[5];

	/**
	 * Parsed form of the saved items JSON. Map i supplies image i and title i, so edit mode needs
	 * at least five maps.
	 */
	private List<Map<String, String>> itemsList = new ArrayList<>();
	private String[] imageUrls = new String[4];
	private String[] titleTexts = new String[5];
	private String title;
	private String itemsJson;
	static String TAG13 = PosterTemplate04.class.getSimpleName();

	/**
	 * Binds the main title, five text fields and four image views, and registers this activity as
	 * selection callback on each text field. It must run after onCreate assigns filterContainer,
	 * because each image view is handed that container.
	 */
	private void initViews() {
		mainTitleView = (NewEditView) findViewById(R.id.tv_name);

		bottomLayout = (LinearLayout) findViewById(R.id.btn_close);
		topLayout = (LinearLayout) findViewById(R.id.layout_refresh);
		titleViews[0] = (NewEditView) findViewById(R.id.tv_t1);
		titleViews[1] = (NewEditView) findViewById(R.id.tv_t2);
		titleViews[2] = (NewEditView) findViewById(R.id.tv_t3);
		titleViews[3] = (NewEditView) findViewById(R.id.tv_t4);
		titleViews[4] = (NewEditView) findViewById(R.id.tv_subtitle);
		mainTitleView.setSelectionCallback(this);
		for (int i = 0; i < titleViews.length; i++) {
			titleViews[i].setSelectionCallback(this);
		}

		imageViews[0] = (GestureImageView) findViewById(R.id.giv_goods_half_logo);
		imageViews[1] = (GestureImageView) findViewById(R.id.imageView2);
		imageViews[2] = (GestureImageView) findViewById(R.id.imageView3);
		imageViews[3] = (GestureImageView) findViewById(R.id.imageView4);
		for (int i = 0; i < imageViews.length; i++) {
			imageViews[i].a(filterContainer);

		}
	}

	/**
	 * Attaches the publish, refresh and close handlers, then in edit mode pushes the values loaded
	 * in onCreate into the views. It relies on initViews having filled both view arrays. In edit
	 * mode title must be non-null here, since equals is called on it.
	 */
	private void bindListeners() {
		toolButton.setOnClickListener(new PosterTemplate04PublishClickListener(
				PosterTemplate04.this));
		topLayout
				.setOnClickListener(new PosterTemplate04RefreshClickListener(
						PosterTemplate04.this));

		bottomLayout
				.setOnClickListener(new PosterTemplate04CloseClickListener(
						PosterTemplate04.this));

		if (dataSaved) {
			if (!title.equals("")) {

				mainTitleView.setText(title);
			}

			for (int i = 0; i < imageViews.length; i++) {
				imageLoader.a(imageUrls[i], imageViews[i], imageLoaderOptions);
			}

			// titleViews[4], the subtitle field, receives titleTexts[4], which comes from the
			// fifth saved item.
			for (int i = 0; i < titleViews.length; i++) {
				titleViews[i].setText(titleTexts[i]);
			}
		}
	}

	/**
	 * Superclass close handling runs before the publish task is created, so the task starts only
	 * after it returns.
	 */
	@Override
	protected final void onEditClosed() {
		Log.i(TAG13, "saveDataWithPic");
		super.onEditClosed();

		new PosterTemplate04PublishTask(PosterTemplate04.this).execute("");

	}

	@Override
	protected final boolean isAllDataSet() {

		if (imageViews[0].s()) {
			UiUtils.showMessageDialog(PosterTemplate04.this, "您好，请设置图片1！");
			return false;
		} else if (imageViews[1].s()) {
			UiUtils.showMessageDialog(PosterTemplate04.this, "您好，请设置图片2！");
			return false;
		} else if (imageViews[2].s()) {
			UiUtils.showMessageDialog(PosterTemplate04.this, "您好，请设置图片3！");
			return false;
		}
		if (imageViews[3].s()) {
			UiUtils.showMessageDialog(PosterTemplate04.this, "您好，请设置图片4！");
			return false;
		} else if (titleViews[0].length() <= 0) {
			UiUtils.showMessageDialog(PosterTemplate04.this, "您好，请设置图片1标题！");
			return false;
		} else if (titleViews[1].length() <= 0) {
			UiUtils.showMessageDialog(PosterTemplate04.this, "您好，请设置图片2标题！");
			return false;
		} else if (titleViews[2].length() <= 0) {
			UiUtils.showMessageDialog(PosterTemplate04.this, "您好，请设置图片3标题！");
			return false;
		} else if (titleViews[3].length() <= 0) {
			UiUtils.showMessageDialog(PosterTemplate04.this, "您好，请设置图片4标题！");
			return false;
		} else if (titleViews[4].length() <= 0) {
			UiUtils.showMessageDialog(PosterTemplate04.this, "您好，请设置底部标题！");
			return false;
		} else if (UILApplication.isLoggedIn) {

		} else {
			UiUtils.showMarkedDialog(PosterTemplate04.this);
			return false;
		}

		return true;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.poster04_activity);

		// In edit mode the saved form is unpacked before any view exists. Items 0 to 3 supply
		// image URLs and items 0 to 4 supply titles, so a list shorter than five entries throws
		// IndexOutOfBoundsException here.
		Intent intent = getIntent();
		if (intent != null) {

			dataSaved = intent.getBooleanExtra("isEdit", false);

			busy = intent.getBooleanExtra("isShakeIconChange", false);
			if (dataSaved) {
				title = formData.get("title");

				itemsJson = formData.get("items");
				itemsList = JsonUtils.jsonArrayToList(itemsJson);
				Log.i("msitems", "msitems" + itemsJson);
				Log.i("itemsList", "itemsList" + itemsList);
				for (int i = 0; i < imageViews.length; i++) {
					imageUrls[i] = itemsList.get(i).get("img");

				}

				for (int i = 0; i < titleTexts.length; i++) {
					titleTexts[i] = itemsList.get(i).get("title");

				}

			}

		}

		// The popup, filter container and edit image are wired before initViews, which passes
		// filterContainer to each image view.
		rootLayout = (TestRelativLayout) findViewById(R.id.layout_main);
		scrollView = (ObserverScrollView) findViewById(R.id.layout_poster_root);
		toolButton = (Button) findViewById(R.id.btn_apply);

		popupLayout = (RelativeLayout) findViewById(R.id.edit);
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

		// One group per editable view, added as main title, four images, then five text fields.
		// start is called only after every group is added.
		editSession = new FlashScheduler(resultHandler);

		editSession.addGroup(new Flashable[] { mainTitleView });
		editSession.addGroup(new Flashable[] { imageViews[0] });
		editSession.addGroup(new Flashable[] { imageViews[1] });
		editSession.addGroup(new Flashable[] { imageViews[2] });
		editSession.addGroup(new Flashable[] { imageViews[3] });
		editSession.addGroup(new Flashable[] { titleViews[0] });
		editSession.addGroup(new Flashable[] { titleViews[1] });
		editSession.addGroup(new Flashable[] { titleViews[2] });
		editSession.addGroup(new Flashable[] { titleViews[3] });
		editSession.addGroup(new Flashable[] { titleViews[4] });
		editSession.start();

	}
}

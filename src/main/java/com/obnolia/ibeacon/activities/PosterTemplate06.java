/*
 * Drives a poster editor with a main title, a subtitle, four title fields and three images held in
 * slots 1 to 3 of a four-slot array. onCreate unpacks saved items in edit mode and wires the
 * shared editor popup. It then calls initViews and bindListeners and queues the editable views
 * into a FlashScheduler. isAllDataSet reports whether every slot is filled and the user is logged
 * in. onEditClosed starts a Template06PublishTask once the superclass close handling has run.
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

public class PosterTemplate06 extends NewBaseEditActivity2 {

	LinearLayout topLayout;
	LinearLayout bottomLayout;
	NewEditView mainTitleView;
	/**
	 * Only indices 1 to 3 are ever assigned, and every access to an element of this array in the
	 * code below uses those indices.
	 */
	GestureImageView imageViews[] = new GestureImageView[4];
	NewEditView subTitleView;
	NewEditView titleViews[] = new NewEditView[4];
	String footerTitle;
	String subHeader;
	String extraText;
	String imagePaths[] = new String[4];
	String headerTexts[] = new String[4];

	/**
	 * Each map carries img and title, and map 0 also carries subtitle. Edit mode needs at least
	 * four maps.
	 */
	private List<Map<String, String>> itemsList = new ArrayList<>();
	private String[] imageUrls = new String[4];
	private String[] titleTexts = new String[4];
	private String title;
	private String itemsJson;
	static String TAG14 = PosterTemplate06.class.getSimpleName();
	private String subtitle;

	/**
	 * topLayout is bound to the close button and bottomLayout to the reset layout, and
	 * bindListeners attaches handlers by those fields. This must follow the filterContainer
	 * assignment in onCreate, since slots 1 to 3 receive it.
	 */
	private void initViews() {
		topLayout = (LinearLayout) findViewById(R.id.btn_close);
		bottomLayout = (LinearLayout) findViewById(R.id.layout_reset);
		mainTitleView = (NewEditView) findViewById(R.id.tv_name_06);
		subTitleView = (NewEditView) findViewById(R.id.tv_subtitle_06);
		titleViews[0] = (NewEditView) findViewById(R.id.tv_title);
		titleViews[1] = (NewEditView) findViewById(R.id.tv_left_title);
		titleViews[2] = (NewEditView) findViewById(R.id.tv_center_title);
		titleViews[3] = (NewEditView) findViewById(R.id.tv_right_title);
		mainTitleView.setSelectionCallback(this);
		subTitleView.setSelectionCallback(this);
		for (int i = 0; i < titleViews.length; i++) {
			titleViews[i].setSelectionCallback(this);
		}

		imageViews[1] = (GestureImageView) findViewById(R.id.giv_goods_half_logo_06);
		imageViews[2] = (GestureImageView) findViewById(R.id.giv_goods_trapezoid_1);
		imageViews[3] = (GestureImageView) findViewById(R.id.giv_goods_trapezoid_2);
		imageViews[1].a(filterContainer);
		imageViews[2].a(filterContainer);
		imageViews[3].a(filterContainer);
	}

	/**
	 * Wires the close, publish and action handlers, then in edit mode fills the views from data
	 * loaded in onCreate. title must be non-null at that point, since equals is called on it.
	 */
	private void bindListeners() {
		topLayout
				.setOnClickListener(new PosterTemplate06CloseClickListener(
						PosterTemplate06.this));

		toolButton.setOnClickListener(new Template06PublishListener(
				PosterTemplate06.this));

		bottomLayout.setOnClickListener(new Template06ActionListener(
				PosterTemplate06.this));

		if (dataSaved) {
			if (!title.equals("")) {

				mainTitleView.setText(title);
			}

			// Starts at 1 because initViews binds no view to slot 0. imageUrls[0] is read in
			// onCreate but never loaded here.
			for (int i = 1; i < imageViews.length; i++) {

				// only load when the view does not already show this url
				if (imageViews[i].getTag() == null
						|| !imageViews[i].getTag().equals(imageUrls[i])) {
					imageLoader.a(imageUrls[i], imageViews[i],
							imageLoaderOptions);
					// The check above compares against this stored tag. A repeat pass with the
					// same URL therefore loads nothing.
					imageViews[i].setTag(imageUrls[i]);
				}

			}

			// subtitle comes only from item 0, read in onCreate.
			subTitleView.setText(subtitle);
			for (int i = 0; i < titleViews.length; i++) {
				titleViews[i].setText(titleTexts[i]);
			}
		}

	}

	/**
	 * Superclass close handling runs before the publish task is created and executed.
	 */
	@Override
	protected final void onEditClosed() {
		Log.i(TAG14, "saveDataWithPic");
		super.onEditClosed();

		new Template06PublishTask(PosterTemplate06.this).execute("");

	}

	@Override
	protected final boolean isAllDataSet() {

		if (imageViews[1].s()) {
			UiUtils.showMessageDialog(PosterTemplate06.this, "您好，请设置顶部图片！");
			return false;
		} else if (imageViews[2].s()) {
			UiUtils.showMessageDialog(PosterTemplate06.this, "您好，请设置左侧图片！");
			return false;
		}

		if (imageViews[3].s()) {
			UiUtils.showMessageDialog(PosterTemplate06.this, "您好，请设置右侧图片！");
			return false;
		} else if (subTitleView.length() <= 0) {
			UiUtils.showMessageDialog(PosterTemplate06.this, "您好，请设置顶部副标题！");
			return false;
		} else if (titleViews[0].length() <= 0) {
			UiUtils.showMessageDialog(PosterTemplate06.this, "您好，请设置顶部主标题！");
			return false;
		} else if (titleViews[1].length() <= 0) {
			UiUtils.showMessageDialog(PosterTemplate06.this, "您好，请设置顶部图片标题！");
			return false;
		} else if (titleViews[2].length() <= 0) {
			UiUtils.showMessageDialog(PosterTemplate06.this, "您好，请设置左侧图片标题！");

			return false;
		} else if (titleViews[3].length() <= 0) {
			UiUtils.showMessageDialog(PosterTemplate06.this, "您好，请设置右侧图片标题！");
			return false;
		} else if (UILApplication.isLoggedIn) {

		} else {
			UiUtils.showMarkedDialog(PosterTemplate06.this);
			return false;
		}

		return true;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.poster06_activity);
		Intent intent = getIntent();
		if (intent != null) {

			dataSaved = intent.getBooleanExtra("isEdit", false);

			busy = intent.getBooleanExtra("isShakeIconChange", false);
			// Items 0 to 3 each yield img and title, and item 0 also yields subtitle. Fewer than
			// four items throws IndexOutOfBoundsException.
			if (dataSaved) {
				title = formData.get("title");
				itemsJson = formData.get("items");
				itemsList = JsonUtils.jsonArrayToList(itemsJson);
				Log.i(TAG14, "msitems" + itemsJson);
				Log.i(TAG14, "itemsList" + itemsList);
				for (int i = 0; i < imageViews.length; i++) {
					imageUrls[i] = itemsList.get(i).get("img");
				}

				for (int i = 0; i < titleTexts.length; i++) {
					titleTexts[i] = itemsList.get(i).get("title");
				}
				subtitle = itemsList.get(0).get("subtitle");
			}

		}

		// View ids here carry the _06 suffix, while the popup's inner container and edit image use
		// the same ids as other templates.
		rootLayout = (TestRelativLayout) findViewById(R.id.layout_main_06);
		scrollView = (ObserverScrollView) findViewById(R.id.layout_poster_root_06);
		toolButton = (Button) findViewById(R.id.btn_apply_06);

		popupLayout = (RelativeLayout) findViewById(R.id.edit_06);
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

		// Groups go in as main title, images 1 to 3, subtitle, then title fields 0 to 3, and start
		// is called last.
		editSession = new FlashScheduler(resultHandler);

		editSession.addGroup(new Flashable[] { mainTitleView });
		editSession.addGroup(new Flashable[] { imageViews[1] });
		editSession.addGroup(new Flashable[] { imageViews[2] });
		editSession.addGroup(new Flashable[] { imageViews[3] });
		editSession.addGroup(new Flashable[] { subTitleView });
		editSession.addGroup(new Flashable[] { titleViews[0] });
		editSession.addGroup(new Flashable[] { titleViews[1] });
		editSession.addGroup(new Flashable[] { titleViews[2] });
		editSession.addGroup(new Flashable[] { titleViews[3] });
		editSession.start();

	}
}

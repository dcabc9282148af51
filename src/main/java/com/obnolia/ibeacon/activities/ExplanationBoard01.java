/*
 * Drives an editing screen for one board made of a board title, one picture, and a title and
 * description in each of five language slots, with icons selecting the active slot. The working
 * arrays start from the defaults and, when saved form data exists, are overwritten in onCreate
 * from its first item. onTextSubmitted copies the visible fields into the current slot, and
 * imgClickEvent loads another slot into the same fields. save and publish both go through
 * onEditClosed, which starts PublishBoardTask01 with this activity.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.polites.android.GestureImageView;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.flash.FlashScheduler;
import com.obnolia.ibeacon.listeners.Flashable;
import com.obnolia.ibeacon.ui.AllFilterImageContainer;
import com.obnolia.ibeacon.ui.ColorMatrices;
import com.obnolia.ibeacon.ui.NewEditView;
import com.obnolia.ibeacon.ui.ObserverScrollView;
import com.obnolia.ibeacon.ui.TestRelativLayout;
import com.obnolia.ibeacon.utils.JsonUtils;
import com.obnolia.ibeacon.utils.UiUtils;

import java.util.List;
import java.util.Map;

public class ExplanationBoard01 extends NewBaseEditActivity2 {

	String sourceText;
	private String imageUrl;
	private String boardTitle;
	/**
	 * Per-slot flag, indexed by currentIndex - 1; while true the slot's icon gets the INACTIVE
	 * filter when it loses selection.
	 */
	private boolean[] hasContent = { true, true, true, true, true };
	String defaultTitles[] = { "磁州窑白釉黑花缠枝牡丹梅瓶(金)",
			"Click here to edit", "Нажмите кнопку редактирования",
			"클 릭 편집", "クリック編集" };
	/**
	 * Slot 0 is replaced from the new_comment string resource in onCreate before it is copied into
	 * descriptions.
	 */
	String defaultDescriptions[] = { "", "Click here to edit",
			"Нажмите кнопку редактирования", "클 릭 편집", "クリック編集" };
	/**
	 * Working copies that start as the defaults; imgClickEvent reads them and onTextSubmitted
	 * writes them.
	 */
	String titles[] = new String[5];
	String descriptions[] = new String[5];

	String language;
	private NewEditView titleView;
	private NewEditView descriptionView;
	private ObserverScrollView scrollView2;
	GestureImageView pictureView;
	NewEditView boardTitleView;
	/**
	 * Ranges over 1..5 and comes from the tapped icon's tag, so every array access subtracts 1.
	 */
	private int currentIndex; /* current position in list, starts with 1 not 0 */

	private Animation selectAnimation, deselectAnimation;
	/**
	 * Starts as the first language icon in onCreate and is never null afterwards, which
	 * imgClickEvent relies on when it reads its tag.
	 */
	private View selectedView; /* current selected imageview of gallary */
	static String logTag = "ExplanationBoardActivity";

	/**
	 * The base class's handling runs first, then the publish task is started with this activity.
	 */
	@Override
	protected final void onEditClosed() {
		Log.i(logTag, "saveDataWithPic");
		super.onEditClosed();
		new PublishBoardTask01(this).execute("");
	}

	/**
	 * Writes both visible fields into the current slot, so text reaches the arrays only through
	 * this callback; switching slots before it fires leaves the arrays unchanged.
	 */
	@Override
	public final void onTextSubmitted(String str) {
		super.onTextSubmitted(str);

		titles[currentIndex - 1] = titleView.getText().toString();
		descriptions[currentIndex - 1] = descriptionView.getText().toString();
		// A non-empty description clears the flag, so that slot's icon keeps its colour when
		// deselected; an empty one sets it again.
		if (!descriptionView.isEmpty()) {
			hasContent[currentIndex - 1] = false;
		} else {
			hasContent[currentIndex - 1] = true;
		}
	}

	/**
	 * Only the login state is checked; when logged out the dialog is shown and false is returned.
	 */
	@Override
	protected final boolean isAllDataSet() {
		boolean allSet = true;
		if (!UILApplication.isLoggedIn) {
			UiUtils.showMarkedDialog(this);
			allSet = false;
		}
		return allSet;
	}

	/**
	 * Each icon's tag must hold a number from 1 to 5, for example tag "3" selects titles[2] and
	 * descriptions[2].
	 */
	public void imgClickEvent(View v) {
		currentIndex = Integer.parseInt(v.getTag().toString());
		((ImageView) v).getDrawable().setColorFilter(null);

		// Tapping the selected icon again skips the dimming and deselect animation and only
		// reloads the same slot.
		if (selectedView != v) {
			int oldPosition = Integer.parseInt(selectedView.getTag().toString());
			if (hasContent[oldPosition - 1]) {
				((ImageView) selectedView).getDrawable().setColorFilter(new ColorMatrixColorFilter(ColorMatrices.INACTIVE));
			}
			selectedView.clearAnimation();
			selectedView.startAnimation(deselectAnimation);
		}

		// Default texts are set before the slot's text for the same slot index.
		descriptionView.setDefaultText(defaultDescriptions[currentIndex - 1]);
		titleView.setDefaultText(defaultTitles[currentIndex - 1]);
		descriptionView.setText(descriptions[currentIndex - 1]);
		titleView.setText(titles[currentIndex - 1]);

		v.clearAnimation();
		v.startAnimation(selectAnimation);
		selectedView = v;
	}

	/**
	 * The defaults must be copied into the working arrays before saved data is applied, so any
	 * language or field that is blank or absent in the saved data keeps its default.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_explanation_board01);
		defaultDescriptions[0] = getResources().getString(R.string.new_comment);

		System.arraycopy(defaultTitles, 0, titles, 0, 5);
		System.arraycopy(defaultDescriptions, 0, descriptions, 0, 5);

		// dataSaved and formData come from the base class; only the first entry of "items" is
		// read, for the image URL and its "content" list.
		if (dataSaved) {
			boardTitle = formData.get("title");
			List<Map<String, String>> items = JsonUtils.jsonArrayToList(formData.get("items"));
			imageUrl = items.get(0).get("img");
			List<Map<String, String>> contents = JsonUtils.jsonArrayToList(items.get(0).get("content"));
			Map<String, String> item;
			// language codes map to the five slots: CN, EN, RU, KA, JP
			for (int i = 0; i < contents.size(); i++) {
				item = contents.get(i);
				String language = item.get("lang");
				String title = item.get("title");
				String descr = item.get("descr");

				// Entries whose code matches none of the five are ignored, and blank titles or
				// descriptions keep what the slot already holds.
				if (language.equals("CN")) {
					if (!TextUtils.isEmpty(title)) {
						titles[0] = title;
					}
					if (!TextUtils.isEmpty(descr)) {
						descriptions[0] = descr;
					}
				} else if (language.equals("EN")) {
					if (!TextUtils.isEmpty(title)) {
						titles[1] = title;
					}
					if (!TextUtils.isEmpty(descr)) {
						descriptions[1] = descr;
					}
				} else if (language.equals("RU")) {
					if (!TextUtils.isEmpty(title)) {
						titles[2] = title;
					}
					if (!TextUtils.isEmpty(descr)) {
						descriptions[2] = descr;
					}
				} else if (language.equals("KA")) {
					if (!TextUtils.isEmpty(title)) {
						titles[3] = title;
					}
					if (!TextUtils.isEmpty(descr)) {
						descriptions[3] = descr;
					}
				} else if (language.equals("JP")) {
					if (!TextUtils.isEmpty(title)) {
						titles[4] = title;
					}
					if (!TextUtils.isEmpty(descr)) {
						descriptions[4] = descr;
					}
				}
			}
		}

		// These base-class fields must be assigned before they are wired to each other below.
		rootLayout = (TestRelativLayout) findViewById(R.id.relative_layout_base);
		scrollView = (ObserverScrollView) findViewById(R.id.scrollView1);
		toolButton = (Button) findViewById(R.id.tool_btn);
		popupLayout = (RelativeLayout) findViewById(R.id.new_edit_image_container);
		filterContainer = (AllFilterImageContainer) popupLayout.findViewById(R.id.all_filters_container);
		imageView = (GestureImageView) popupLayout.findViewById(R.id.edit_image);

		filterContainer.setContainer(popupLayout);
		filterContainer.setEditImage(imageView);
		filterContainer.setImageListener(this);
		rootLayout.setListener(this);

		scrollView.setImageContainer(filterContainer);
		previewView = findViewById(R.id.preview_layout);
		overlayView = findViewById(R.id.progress_layout);
		scrollView2 = (ObserverScrollView) findViewById(R.id.ScrollView01);
		scrollView.addScrollListener(scrollView2);

		pictureView = (GestureImageView) findViewById(R.id.upload_image_view);
		pictureView.a(filterContainer);

		boardTitleView = (NewEditView) findViewById(R.id.board_title);
		titleView = (NewEditView) findViewById(R.id.add_title);
		descriptionView = (NewEditView) findViewById(R.id.add_description);

		boardTitleView.setSelectionCallback(this);
		titleView.setSelectionCallback(this);
		descriptionView.setSelectionCallback(this);

		// Both animations are shared by all five icons, so each use clears the view's running
		// animation first.
		selectAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_half_ease_in);
		deselectAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_half_ease_out);

		((ImageView) findViewById(R.id.img_language1)).getDrawable().setColorFilter(null);
		((ImageView) findViewById(R.id.img_language2)).getDrawable().setColorFilter(new ColorMatrixColorFilter(ColorMatrices.INACTIVE));
		((ImageView) findViewById(R.id.img_language3)).getDrawable().setColorFilter(new ColorMatrixColorFilter(ColorMatrices.INACTIVE));
		((ImageView) findViewById(R.id.img_language4)).getDrawable().setColorFilter(new ColorMatrixColorFilter(ColorMatrices.INACTIVE));
		((ImageView) findViewById(R.id.img_language5)).getDrawable().setColorFilter(new ColorMatrixColorFilter(ColorMatrices.INACTIVE));

		// Slot 1 starts selected and undimmed, matching currentIndex = 1 set next.
		selectedView = findViewById(R.id.img_language1);
		selectedView.startAnimation(selectAnimation);

		currentIndex = 1;

		if (dataSaved) {
			if (!TextUtils.isEmpty(boardTitle)) {
				boardTitleView.setText(boardTitle);
			}

			imageLoader.a(imageUrl, pictureView, imageLoaderOptions);
			// Only slot 1 is pushed into the views here; the other slots reach the views when
			// their icon is tapped.
			if (!titles[0].equals(defaultTitles[0])) {
				titleView.setText(titles[0]);
			}
			if (!descriptions[0].equals(defaultDescriptions[0])) {
				descriptionView.setText(descriptions[0]);
			}
		}

		// Each field becomes its own group, added in on-screen order, and the scheduler reports
		// through resultHandler.
		editSession = new FlashScheduler(resultHandler);
		editSession.addGroup(new Flashable[] { boardTitleView });
		editSession.addGroup(new Flashable[] { pictureView });
		editSession.addGroup(new Flashable[] { titleView });
		editSession.addGroup(new Flashable[] { descriptionView });
		editSession.start();
	}

	public void publish(View v) {

		// With saved data the login check is skipped; otherwise a logged-out user stops here after
		// the dialog.
		if (!dataSaved && !isAllDataSet()) {
			return;
		}

		// dataPrepared is set before onEditClosed so the publish task runs with it set, and
		// PublishActivity is opened without data.
		if (!published) {
			dataPrepared = true;
			onEditClosed();

			Intent intent = new Intent(getApplicationContext(), PublishActivity.class);
			intent.putExtra("hasData", false);
			startActivity(intent);
		} else {
			// An already published board only posts message 14 to resultHandler.
			resultHandler.sendEmptyMessage(14);
		}
	}

	/**
	 * Same gate as publish, but only runs the save path.
	 */
	public void save(View v) {
		if (dataSaved || this.isAllDataSet()) {
			onEditClosed();
		}
	}
}

/*
 * Same board editor as the single-text variant, with a per-language audio URI added to each of the
 * five slots. Slots hold title, description and voice URI in parallel arrays; onCreate fills them
 * from defaults and saved form data, onTextSubmitted saves the visible fields into the current
 * slot, and imgClickEvent loads another slot. The URI field can be typed through getToInput or
 * filled by a scan from CaptureActivity returned to onActivityResult. save and publish end in
 * onEditClosed, which starts PublishBoardTask02.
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
import com.obnolia.ibeacon.listeners.QrActionListener;
import com.obnolia.ibeacon.ui.AllFilterImageContainer;
import com.obnolia.ibeacon.ui.ColorMatrices;
import com.obnolia.ibeacon.ui.MyUriEditView;
import com.obnolia.ibeacon.ui.NewEditSelectionCallback;
import com.obnolia.ibeacon.ui.NewEditView;
import com.obnolia.ibeacon.ui.ObserverScrollView;
import com.obnolia.ibeacon.ui.TestRelativLayout;
import com.obnolia.ibeacon.utils.JsonUtils;
import com.obnolia.ibeacon.utils.UiUtils;

import java.util.List;
import java.util.Map;

public class ExplanationBoard02 extends NewBaseEditActivity2 implements QrActionListener {

	String sourceText;
	private String imageUrl;
	/**
	 * Every slot uses the same default URI hint; voices starts as a copy of it.
	 */
	String defaultVoices[] = { "请输入音频网址", "请输入音频网址", "请输入音频网址", "请输入音频网址", "请输入音频网址" };
	/**
	 * Indexed by currentIndex - 1; true makes the slot's icon dim when it is deselected, and a
	 * non-empty restored or submitted description sets it false.
	 */
	private boolean[] hasContent = { true, true, true, true, true };
	String voices[] = new String[5];
	String defaultTitles[] = { "梁启超行书扇面(清)", "Click here to edit",
			"Нажмите кнопку редактирования", "클 릭 편집", "クリック編集" };
	String defaultDescriptions[] = { "", "Click here to edit",
			"Нажмите кнопку редактирования", "클 릭 편집", "クリック編集" };
	private String boardTitle;
	String titles[] = new String[5];
	String descriptions[] = new String[5];

	String language;
	private NewEditView titleView;
	private NewEditView descriptionView;
	private ObserverScrollView scrollView2;
	GestureImageView pictureView;
	NewEditView boardTitleView;

	private Animation selectAnimation, deselectAnimation;
	private View selectedView; /* current selected imageview of gallary */
	/**
	 * Ranges over 1..5 from the icon tags, so array reads use currentIndex - 1.
	 */
	private int currentIndex; /* current position in list, starts with 1 not 0 */
	private MyUriEditView uriView;

	static String logTag = "ExplanationBoardActivity";

	/**
	 * Marks the URI view as the one being edited before opening its editor.
	 */
	@Override
	public void getToInput(View v) {
		currentEditView = uriView;
		uriView.beginEdit();
	}

	/**
	 * Request code 100 pairs this launch with the check in onActivityResult.
	 */
	@Override
	public void getToQr(View v) {

		Intent intent = new Intent(this, CaptureActivity.class);
		startActivityForResult(intent, 100);
	}

	/**
	 * Only results for code 100 with non-null data are handled; a cancelled scan with no data
	 * leaves the URI view unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100) {
			if (data != null) {
				// The "uri" extra goes straight into the URI view; it reaches voices only when
				// onTextSubmitted next runs.
				String QRString = data.getStringExtra("uri");

				uriView.setUri(QRString);
			}
		}
	}

	/**
	 * The base class closes the edit first, then the publish task is started with this activity.
	 */
	@Override
	protected final void onEditClosed() {
		Log.i(logTag, "saveDataWithPic");
		super.onEditClosed();
		new PublishBoardTask02(this).execute("");
	}

	/**
	 * All three visible fields, including the URI text, are stored into the same slot, so a slot
	 * switch without this callback leaves the arrays unchanged.
	 */
	@Override
	public final void onTextSubmitted(String str) {
		super.onTextSubmitted(str);
		titles[currentIndex - 1] = titleView.getText().toString();
		descriptions[currentIndex - 1] = descriptionView.getText().toString();
		voices[currentIndex - 1] = uriView.getText().toString();
		Log.i(logTag, "dataChanged str:" + str + "  curpos:" + currentIndex);
		// A non-empty description clears the flag so that slot's icon stays undimmed after
		// deselection.
		if (!descriptionView.isEmpty()) {
			hasContent[currentIndex - 1] = false;
		} else {
			hasContent[currentIndex - 1] = true;
		}
	}

	/**
	 * Only login is checked; a logged-out user sees the dialog and gets false.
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
	 * Defaults are copied into all three working arrays before restoring, so blank or missing
	 * saved values keep the defaults.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_explanation_board02);
		defaultDescriptions[0] = this.getResources().getString(R.string.hint_upload_audio);

		System.arraycopy(defaultVoices, 0, voices, 0, 5);
		System.arraycopy(defaultTitles, 0, titles, 0, 5);
		System.arraycopy(defaultDescriptions, 0, descriptions, 0, 5);
		// Only the first entry of "items" is read, for both the image URL and its per-language
		// content list.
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
				String voice = item.get("voice");

				// Each language fills title, description and voice separately and skips blank
				// ones; unknown codes are ignored. A restored description also clears the slot's
				// hasContent flag.
				if (language.equals("CN")) {
					if (!TextUtils.isEmpty(title)) {
						titles[0] = title;
					}
					if (!TextUtils.isEmpty(descr)) {
						descriptions[0] = descr;
						hasContent[0] = false;
					}
					if (!TextUtils.isEmpty(voice)) {
						voices[0] = voice;
					}
				} else if (language.equals("EN")) {
					if (!TextUtils.isEmpty(title)) {
						titles[1] = title;
					}
					if (!TextUtils.isEmpty(descr)) {
						descriptions[1] = descr;
						hasContent[1] = false;
					}
					if (!TextUtils.isEmpty(voice)) {
						voices[1] = voice;
					}
				} else if (language.equals("RU")) {
					if (!TextUtils.isEmpty(title)) {
						titles[2] = title;
					}
					if (!TextUtils.isEmpty(descr)) {
						descriptions[2] = descr;
						hasContent[2] = false;
					}
					if (!TextUtils.isEmpty(voice)) {
						voices[2] = voice;
					}
				} else if (language.equals("KA")) {
					if (!TextUtils.isEmpty(title)) {
						titles[3] = title;
					}
					if (!TextUtils.isEmpty(descr)) {
						descriptions[3] = descr;
						hasContent[3] = false;
					}
					if (!TextUtils.isEmpty(voice)) {
						voices[3] = voice;
					}
				} else if (language.equals("JP")) {
					if (!TextUtils.isEmpty(title)) {
						titles[4] = title;
					}
					if (!TextUtils.isEmpty(descr)) {
						descriptions[4] = descr;
						hasContent[4] = false;
					}
					if (!TextUtils.isEmpty(voice)) {
						voices[4] = voice;
					}
				}
			}
		}

		// Base-class fields must be assigned before they are wired together below.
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
		scrollView2 = (ObserverScrollView) findViewById(R.id.scrollview);
		scrollView.addScrollListener(scrollView2);

		pictureView = (GestureImageView) findViewById(R.id.upload_image_view);
		pictureView.a(filterContainer);

		boardTitleView = (NewEditView) findViewById(R.id.board_title);
		titleView = (NewEditView) findViewById(R.id.add_title);
		descriptionView = (NewEditView) findViewById(R.id.add_description);

		boardTitleView.setSelectionCallback(this);
		titleView.setSelectionCallback(this);
		descriptionView.setSelectionCallback(this);
		// The URI view gets this activity as both its QR action listener and its selection
		// callback, which is why the casts name each interface.
		uriView = (MyUriEditView) findViewById(R.id.add_uri);
		uriView.setPickerData((QrActionListener) this);
		uriView.setSelectionCallback((NewEditSelectionCallback) this);

		selectAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_half_ease_in);
		deselectAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_half_ease_out);

		((ImageView) findViewById(R.id.img_language1)).getDrawable().setColorFilter(null);
		((ImageView) findViewById(R.id.img_language2)).getDrawable().setColorFilter(new ColorMatrixColorFilter(ColorMatrices.INACTIVE));
		((ImageView) findViewById(R.id.img_language3)).getDrawable().setColorFilter(new ColorMatrixColorFilter(ColorMatrices.INACTIVE));
		((ImageView) findViewById(R.id.img_language4)).getDrawable().setColorFilter(new ColorMatrixColorFilter(ColorMatrices.INACTIVE));
		((ImageView) findViewById(R.id.img_language5)).getDrawable().setColorFilter(new ColorMatrixColorFilter(ColorMatrices.INACTIVE));

		// Slot 1 starts selected and undimmed, matching currentIndex = 1.
		selectedView = findViewById(R.id.img_language1);
		selectedView.startAnimation(selectAnimation);
		currentIndex = 1;

		if (dataSaved) {
			if (!TextUtils.isEmpty(boardTitle)) {
				boardTitleView.setText(boardTitle);
			}
			imageLoader.a(imageUrl, pictureView, imageLoaderOptions);

			// Only slot 1 is pushed into the views at start, and only where it differs from its
			// default.
			if (!titles[0].equals(defaultTitles[0])) {
				titleView.setText(titles[0]);
			}
			if (!descriptions[0].equals(defaultDescriptions[0])) {
				descriptionView.setText(descriptions[0]);
			}
			if (!voices[0].equals(defaultVoices[0])) {
				uriView.setText(voices[0]);
			}
		}

		// One group per field in on-screen order; the URI view sits between title and description.
		editSession = new FlashScheduler(resultHandler);
		editSession.addGroup(new Flashable[] { boardTitleView });
		editSession.addGroup(new Flashable[] { pictureView });
		editSession.addGroup(new Flashable[] { titleView });
		editSession.addGroup(new Flashable[] { uriView });
		editSession.addGroup(new Flashable[] { descriptionView });
		editSession.start();
	}

	/**
	 * Tags must parse to 1..5; for example tag "2" loads titles[1], descriptions[1] and voices[1].
	 */
	public void imgClickEvent(View v) {
		currentIndex = Integer.parseInt(v.getTag().toString());

		((ImageView) v).getDrawable().setColorFilter(null);
		// Re-tapping the selected icon skips dimming and the deselect animation.
		if (selectedView != v) {
			int oldPosition = Integer.parseInt(selectedView.getTag().toString());
			if (hasContent[oldPosition - 1]) {
				((ImageView) selectedView).getDrawable().setColorFilter(new ColorMatrixColorFilter(ColorMatrices.INACTIVE));
			}
			selectedView.clearAnimation();
			selectedView.startAnimation(deselectAnimation);
		}

		// Default texts are set for all three fields before their slot text is applied.
		descriptionView.setDefaultText(defaultDescriptions[currentIndex - 1]);
		uriView.setDefaultText(defaultVoices[currentIndex - 1]);
		titleView.setDefaultText(defaultTitles[currentIndex - 1]);
		descriptionView.setText(descriptions[currentIndex - 1]);
		titleView.setText(titles[currentIndex - 1]);
		uriView.setText(voices[currentIndex - 1]);

		v.clearAnimation();
		v.startAnimation(selectAnimation);
		selectedView = v;
	}

	public void publish(View v) {

		// Saved data bypasses the login check; otherwise a logged-out user stops here.
		if (!dataSaved && !isAllDataSet()) {
			return;
		}

		// dataPrepared is set before onEditClosed starts the publish task, then PublishActivity
		// opens with hasData false.
		if (!published) {
			dataPrepared = true;
			onEditClosed();

			Intent intent = new Intent(getApplicationContext(), PublishActivity.class);
			intent.putExtra("hasData", false);
			startActivity(intent);
		} else {
			// A board already published only posts message 14 to resultHandler.
			resultHandler.sendEmptyMessage(14);
		}
	}

	/**
	 * Same gate as publish, without the publish screen.
	 */
	public void save(View v) {
		if (dataSaved || this.isAllDataSet()) {
			onEditClosed();
		}

	}

}

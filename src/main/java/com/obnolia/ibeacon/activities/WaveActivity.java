/*
 * Editor screen for a shake page with an icon, a title and a description. The "isEdit" extra picks
 * the mode: new pages take template extras as sent by TempletActivity, and edits take a JSON scene
 * result and prefill the fields from it. onCreate wires the shared filter and image views of
 * NewBaseEditActivity2, then starts a FlashScheduler over the icon, title and description and adds
 * the one-time guide.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.d.a.b.d_2;
import com.d.a.b.e_2;
import com.d.a.b.f_2;
import com.polites.android.GestureImageView;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.flash.FlashScheduler;
import com.obnolia.ibeacon.listeners.Flashable;
import com.obnolia.ibeacon.listeners.ImageActionListener;
import com.obnolia.ibeacon.ui.AllFilterImageContainer;
import com.obnolia.ibeacon.ui.NewEditView;
import com.obnolia.ibeacon.ui.ObserverScrollView;
import com.obnolia.ibeacon.ui.ShowCaseHint;
import com.obnolia.ibeacon.ui.ShowCaseView;
import com.obnolia.ibeacon.ui.TestRelativLayout;
import com.obnolia.ibeacon.utils.JsonUtils;
import com.obnolia.ibeacon.utils.PrefsUtils;

import java.util.Map;

public class WaveActivity extends NewBaseEditActivity2 implements ImageActionListener {
	String TAG = WaveActivity.class.getSimpleName();

	boolean active = true;
	/**
	 * Template values read from the intent when not editing.
	 */
	String tempId2, appId2, appName2, tempName;
	Animation waveAnimation, shakeAnimation;
	String styleId2;
	NewEditView titleEdit, descEdit;
	ImageView shakeIcon2, topIcon, bottomIcon;
	GestureImageView iconImage;

	boolean isEdit;
	/**
	 * Raw JSON of the edited scene; its map supplies the alias, icon URL, title and description.
	 */
	String sceneResult;
	boolean highlighted;
	String alias2;
	private String shakeIconUrl;
	private String shakeTitle2;
	private String shakeDescr;
	String styles2;

	private Map<String, String> resultMap;

	private d_2 imageOptions;

	private f_2 imageLoader2;

	private int pos;
	private ShowCaseView guideView;
	LinearLayout leftPanel, rightPanel;

	/**
	 * Returns to SceneActivityNew with FLAG_ACTIVITY_CLEAR_TOP, which finishes any activities
	 * above an existing SceneActivityNew in the task, then finishes this one as well.
	 */
	public void finishWaveActivity(View v) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(getApplicationContext(), SceneActivityNew.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.obnolia_wave);
		Intent temp = getIntent();
		if (temp != null) {
			// A missing extra means false, so a plain intent opens a new page from a template.
			isEdit = temp.getBooleanExtra("isEdit", false);
			Log.i("isEdit-=", "isEdit[[[" + isEdit);
			if (isEdit == false) {
				appId2 = temp.getStringExtra("appId");
				appName2 = temp.getStringExtra("appName");
				alias2 = temp.getStringExtra("alias");
				tempId2 = temp.getStringExtra("tempId");
				tempName = temp.getStringExtra("tempName");
				styleId2 = temp.getStringExtra("styleId");
				Log.i(TAG, "styleId:get" + styleId2);
				styles2 = temp.getStringExtra("styles");
				// Defaults to 0 when the caller sent no pos, as gotoCustom does.
				pos = temp.getIntExtra("pos", 0);
			} else {
				sceneResult = temp.getStringExtra("mySenceResultString");
				Log.i("mySenceResultString-=", "mySenceResultStringll" + sceneResult);
				resultMap = JsonUtils.jsonToMap(sceneResult);
				alias2 = resultMap.get("alias");
				shakeIconUrl = resultMap.get("shakeIconUrl");
				shakeDescr = resultMap.get("shakeDescr");
				shakeTitle2 = resultMap.get("shakeTitle");

				// A scene with no alias whose JSON text contains "coupons" takes the app-wide
				// coupon alias.
				if (alias2 == null && sceneResult.contains("coupons")) {
					Log.i(TAG, "is coupons");

					alias2 = UILApplication.couponAlias;

				}
			}

		}
		// These views are fields of the base class. The filter container gets the popup, the edit
		// image and this activity as listener before the root layout and scroll view refer to it.
		rootLayout = (TestRelativLayout) findViewById(R.id.layout_root_wave);
		scrollView = (ObserverScrollView) findViewById(R.id.scroll_wave);
		popupLayout = (RelativeLayout) findViewById(R.id.layout_filter_and_image);
		filterContainer = (AllFilterImageContainer) popupLayout.findViewById(R.id.edit_filter_container);
		imageView = (GestureImageView) popupLayout.findViewById(R.id.edit_image);
		filterContainer.setContainer(popupLayout);
		filterContainer.setEditImage(imageView);
		filterContainer.setImageListener(WaveActivity.this);
		rootLayout.setListener(this);
		scrollView.setImageContainer(filterContainer);
		leftPanel = (LinearLayout) findViewById(R.id.layout_waite_left_panal);
		shakeIcon2 = (ImageView) findViewById(R.id.img_wave_shake_icon);
		rightPanel = (LinearLayout) findViewById(R.id.layout_waite_right_panal);

		titleEdit = (NewEditView) findViewById(R.id.txt_wave_title);
		descEdit = (NewEditView) findViewById(R.id.txt_wave_detail);
		titleEdit.setSelectionCallback(WaveActivity.this);
		descEdit.setSelectionCallback(WaveActivity.this);

		topIcon = (ImageView) findViewById(R.id.img_wave_top_icon);

		bottomIcon = (ImageView) findViewById(R.id.img_wave_bottom_icon);

		leftPanel.setOnClickListener(new WaveClickListener(this));
		rightPanel.setOnClickListener(new WaveClickListener(this));
		waveAnimation = AnimationUtils.loadAnimation(this, R.anim.obnolia_wave_icon_twinkle);
		bottomIcon.startAnimation(waveAnimation);
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.obnolia_wave_bottom_icon_shake);
		topIcon.startAnimation(shakeAnimation);
		iconImage = (GestureImageView) findViewById(R.id.img_wave_icon2);
		iconImage.a(filterContainer);
		iconImage.a(imageView);
		// Only edit mode sets the title, description and icon here.
		if (isEdit) {
			titleEdit.setText(shakeTitle2);
			descEdit.setText(shakeDescr);
			imageOptions = new e_2().c(R.drawable.default_persion_icon).d(R.drawable.default_persion_icon).b(R.drawable.default_persion_icon).c().d();
			imageLoader2 = f_2.a();

			// The icon is requested only when its tag differs from the URL, and the tag is then
			// set to the URL, so a repeat with the same URL is skipped.
			if (iconImage.getTag() == null || !iconImage.getTag().equals(shakeIconUrl)) {
				imageLoader2.a(shakeIconUrl, iconImage, imageOptions);

				iconImage.setTag(shakeIconUrl);
			}

		}
		// Three single-item groups (icon, title, description) are added in that order, then the
		// scheduler starts and reports to resultHandler.
		editSession = new FlashScheduler(resultHandler);
		editSession.addGroup(new Flashable[] { iconImage });
		editSession.addGroup(new Flashable[] { titleEdit });
		editSession.addGroup(new Flashable[] { descEdit });

		editSession.start();

		Log.i(TAG, "initShowCase");
		// the guide is shown only the first time
		if (!PrefsUtils.getBoolean(getApplicationContext(), TAG, false)) {
			PrefsUtils.putBoolean(getApplicationContext(), TAG, true);

			ShowCaseHint guide_des = new ShowCaseHint(R.id.txt_wave_title, 3, R.drawable.new_wave_guide);

			ShowCaseHint guide_icon = new ShowCaseHint(R.id.img_wave_icon2, 4, R.drawable.new_wave_guide2);
			guide_des.dismiss();
			guideView = new ShowCaseView(WaveActivity.this);
			guideView.showStepAt(getResources().getDimensionPixelSize(R.dimen.iBeacon_custom_btn));
			guideView.addStep(guide_des);
			guideView.addStep(guide_icon);

		}
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("SplashScreen");
		com.umeng.analytics.MobclickAgent.onPause(this);

	}

}

/*
 * Drives the editing screen for a poster with one top image, three bottom images, a project title,
 * five slot titles and a middle subtitle. onCreate reads the "isEdit" and "isShakeIconChange"
 * intent extras. In edit mode it copies the title and the per-slot "img" and "title" values, plus
 * slot 1's "subtitle", from the "items" JSON in formData. It then looks up the views, wires the
 * shared filter popup and the click listeners, fills the views from the saved values and registers
 * each editable view with a FlashScheduler. isAllDataSet gates publishing, and onEditClosed starts
 * Template08PublishTask.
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
import com.obnolia.ibeacon.listeners.Flashable;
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

public class PosterTemplate08 extends NewBaseEditActivity2 {

	static String TAG16 = PosterTemplate08.class.getSimpleName();

	LinearLayout shareButtonLayout;
	LinearLayout saveButtonLayout;
	NewEditView titleView;
    String headline;
	String footer;
	/**
	 * The arrays are indexed by slot. For images, 0 is the top and 2 to 4 are the bottom ones. For
	 * titles, 0 is the top, 1 the middle and 2 to 4 the bottom ones. subtitleViews uses only slot
	 * 1, and the other slots stay null.
	 */
	GestureImageView[] imageViews = new GestureImageView[5];
	NewEditView[] titleViews = new NewEditView[5];;
	NewEditView[] subtitleViews = new NewEditView[5];
	String[] bgImages = new String[5];
	String[] icons = new String[5];
	String[] extras = new String[5];
	private String title;
	private String itemsJson;
	/**
	 * Holds one map per slot, decoded from the "items" JSON and read by the keys "img", "title"
	 * and "subtitle".
	 */
	private List<Map<String, String>> items = new ArrayList<Map<String,String>>();
	private String[] imageUrls = new String[5];
	private String[] titles = new String[5];
	private String[] subtitles = new String[5];

	@Override
	protected final void onEditClosed() {
		Log.i(TAG16, "saveDataWithPic");

		// The base handling runs before the publish task is created, and the task receives this
		// activity.
		super.onEditClosed();
		new Template08PublishTask(this).execute("");
	}

	/**
	 * Checks run in this fixed order and stop at the first gap, so each call shows at most one
	 * dialog. The result is true only when every field passes and UILApplication.isLoggedIn is set.
	 * imageViews[1] is never checked because it has no view.
	 */
	@Override
	protected final boolean isAllDataSet() {

		if (imageViews[0].s()) {
			UiUtils.showMessageDialog(this, "您好，请设置顶部图片！");
		} 
		
		else if (imageViews[2].s()) {
			UiUtils.showMessageDialog(this, "您好，请设置底部图片1！");
		} 
		else if (imageViews[3].s()) {
			UiUtils.showMessageDialog(this, "您好，请设置底部图片2！");
		} 
		else if (imageViews[4].s()) {
			UiUtils.showMessageDialog(this, "您好，请设置底部图片3！");
		} 
		
		else if (titleViews[2].length() <= 0) {
			UiUtils.showMessageDialog(this, "您好，请设置底部标题1！");
		} else if (titleViews[3].length() <= 0) {
			UiUtils.showMessageDialog(this, "您好，请设置底部标题2！");
		} else if (titleViews[4].length() <= 0) {
			UiUtils.showMessageDialog(this, "您好，请设置底部标题3！");
		}
		
		else if (titleViews[0].length() <= 0) {
			UiUtils.showMessageDialog(this, "您好，请设置顶部标题！");
		} else if (titleViews[1].length() <= 0) {
			UiUtils.showMessageDialog(this, "您好，请设置中间标题！");
		} else if (subtitleViews[1].length() <= 0) {
			UiUtils.showMessageDialog(this, "您好，请设置中间副标题！");
		} 
		else if (!UILApplication.isLoggedIn) {
			UiUtils.showMarkedDialog(this);
		} else {
			return true;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.fragment_template08_search);

		Intent i = getIntent();
		if (i != null) {
			
			// When the extra is absent, dataSaved is false and no saved values are read, so the
			// form starts empty.
			dataSaved = i.getBooleanExtra("isEdit", false);
			busy= i.getBooleanExtra("isShakeIconChange", false);
			
			// fill in the saved form data
			if(dataSaved){
				
				title = formData.get("title");
				itemsJson = formData.get("items");
				// The decoded list needs at least five entries, because both loops below call
				// items.get(j) for j from 0 to 4. With fewer entries the call throws
				// IndexOutOfBoundsException.
				items = JsonUtils.jsonArrayToList(itemsJson);

				for (int j = 0; j < imageViews.length; j++) {
					// imageUrls[1] is filled as well, but no view reads it later.
					imageUrls[j]=items.get(j).get("img");
				}
				for (int j = 0; j < titles.length; j++) {
					titles[j]=items.get(j).get("title");
				}
				// Only the middle slot carries a subtitle, so only entry 1 is read for it.
				subtitles[1]=items.get(1).get("subtitle");
				
			}
			
			
		}
		
		rootLayout = (TestRelativLayout) findViewById(R.id.template08_home_ly);
		scrollView = (ObserverScrollView) findViewById(R.id.scrollView);
		toolButton = (Button) findViewById(R.id.tooler);

		popupLayout = (RelativeLayout) findViewById(R.id.lay_popuplayout);
		// The filter container and the edit image are looked up inside popupLayout rather than in
		// the whole content view.
		filterContainer = (AllFilterImageContainer) popupLayout
				.findViewById(R.id.filtercontainer);
		imageView = (GestureImageView) popupLayout
				.findViewById(R.id.imageedit);
		
		
		// These calls link the filter container to its popup and edit image and register this
		// activity as its image listener. The scroll view and root layout are tied in as well.
		filterContainer.setContainer(popupLayout);
		filterContainer.setEditImage(imageView);
		filterContainer.setImageListener(this);
		rootLayout.setListener(this);
		scrollView.setImageContainer(filterContainer);

		previewView = findViewById(R.id.previewbox);
		overlayView = findViewById(R.id.overlay);
		titleView = (NewEditView) findViewById(R.id.projecttitle);
		
		shareButtonLayout = (LinearLayout) findViewById(R.id.sharebutton);
		saveButtonLayout = (LinearLayout) findViewById(R.id.submitbutton);
		saveButtonLayout.setOnClickListener(new Template08ActionListener(this));

		titleViews[0] = (NewEditView) findViewById(R.id.titletop);
		titleViews[1] = (NewEditView) findViewById(R.id.titlemiddle);
		titleViews[2] = (NewEditView) findViewById(R.id.titlebottom1);
		titleViews[3] = (NewEditView) findViewById(R.id.titlebottom2);
		titleViews[4] = (NewEditView) findViewById(R.id.titlebottom3);
		subtitleViews[1] = (NewEditView) findViewById(R.id.subtitlemiddle);

		titleView.setSelectionCallback(this);
		// This loop touches all five slots, so every titleViews entry must be found in the layout
		// before it runs.
		for (int j = 0; j < titleViews.length; j++) {
			titleViews[j].setSelectionCallback(this);
		}
		subtitleViews[1].setSelectionCallback(this);

		imageViews[0] = (GestureImageView) findViewById(R.id.imagetop);
		imageViews[2] = (GestureImageView) findViewById(R.id.imagebottom1);
		imageViews[3] = (GestureImageView) findViewById(R.id.imagebottom2);
		imageViews[4] = (GestureImageView) findViewById(R.id.imagebottom3);
		// Only slots 0, 2, 3 and 4 exist, so each of those is handed the shared filterContainer.
		imageViews[0].a(filterContainer);
		imageViews[2].a(filterContainer);
		imageViews[3].a(filterContainer);
		imageViews[4].a(filterContainer);
		
		toolButton.setOnClickListener(new Template08PublishListener(this));
		shareButtonLayout.setOnClickListener(new Template08CloseListener(this));


		if(dataSaved){
			if(!title.equals("")){
				titleView.setText(title);
			}
			
			// there is no image view at index 1
			for (int j = 0; j < imageViews.length; j++) {
				if(j!=1){
					imageLoader.a(imageUrls[j], imageViews[j], imageLoaderOptions);
				}
				
			}
			for (int j = 0; j < titleViews.length; j++) {
				// All five titles are written from the saved items. A missing "title" key gives a
				// null value here.
				titleViews[j].setText(titles[j]);
			}
			subtitleViews[1].setText(subtitles[1]);
		}
		
		// Each view goes in its own group. The groups are added in this order, which differs from
		// the check order in isAllDataSet, and start is called only after the last one is added.
		editSession = new FlashScheduler(resultHandler);
		
        editSession.addGroup(new Flashable[] { titleView });
        editSession.addGroup(new Flashable[] { imageViews[0] });
        editSession.addGroup(new Flashable[] { imageViews[2] });
        editSession.addGroup(new Flashable[] { imageViews[3] });
        editSession.addGroup(new Flashable[] { imageViews[4] });
        editSession.addGroup(new Flashable[] { titleViews[0] });
        editSession.addGroup(new Flashable[] { subtitleViews[1] });
        editSession.addGroup(new Flashable[] { titleViews[1] });
        editSession.addGroup(new Flashable[] { titleViews[2] });
        editSession.addGroup(new Flashable[] { titleViews[3] });
        editSession.addGroup(new Flashable[] { titleViews[4] });
        editSession.start();
	}

}

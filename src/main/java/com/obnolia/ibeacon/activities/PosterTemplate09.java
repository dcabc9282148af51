/*
 * Drives the editing screen for a poster with four images (top, left, right, bottom), a search
 * title, a top title, a top subtitle and a bottom title. In edit mode, onCreate copies the title
 * from formData and the per-slot "img" and "title" values, plus entry 0's "subtitle", from the
 * "items" JSON. It then looks up the views, wires the shared filter popup and the three click
 * listeners, fills the views and registers each one with a FlashScheduler. isAllDataSet must
 * return true before publishing, and onEditClosed starts PublishRequestTask.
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

public class PosterTemplate09 extends NewBaseEditActivity2 {
	String bgImage;

	static String TAG17 = PosterTemplate09.class.getSimpleName();

	LinearLayout shareButtonLayout;
	LinearLayout saveButtonLayout;
	NewEditView titleView;
    String headline;
    NewEditView subtitleView;
	String footer;
	String caption;
	/**
	 * Image views exist only at slots 1 to 4. Title views exist only at slot 0 (top) and slot 5
	 * (bottom). All other slots stay null.
	 */
	GestureImageView[] imageViews = new GestureImageView[6];
	NewEditView[] titleViews = new NewEditView[6];
	String[] bgImages = new String[6];
	String[] extras = new String[6];
	private String title;
	private String itemsJson;
	private String subtitle;
	private List<Map<String, String>> items2 = new ArrayList<Map<String,String>>();
	private String[] imageUrls = new String[6];
	private String[] titles = new String[6];

	@Override
	protected final void onEditClosed() {
		Log.i(TAG17, "saveDataWithPic");

		super.onEditClosed();
		new PublishRequestTask(this).execute("");
	}

	@Override
	protected final boolean isAllDataSet() {

		// The checks stop at the first failing field, so each call shows at most one dialog. The
		// result is true only when every field passes and UILApplication.isLoggedIn is set. Slots
		// 1 to 4 of titleViews are never checked.
		if (imageViews[1].s()) {
			UiUtils.showMessageDialog(this, "您好，请设置顶部图片！");
		} else if (imageViews[2].s()) {
			UiUtils.showMessageDialog(this, "您好，请设置左侧图片！");
		} else if (imageViews[3].s()) {
			UiUtils.showMessageDialog(this, "您好，请设置右侧图片！");
		} else if (imageViews[4].s()) {
			UiUtils.showMessageDialog(this, "您好，请设置底部图片！");
		} else if (titleViews[5].length() <= 0) {
			UiUtils.showMessageDialog(this, "您好，请设置底部标题！");
		} else if (titleViews[0].length() <= 0) {
			UiUtils.showMessageDialog(this, "您好，请设置顶部标题！");
		} else if (subtitleView.length() <= 0) {
			UiUtils.showMessageDialog(this, "您好，请设置顶部副标题！");
		} else if (!UILApplication.isLoggedIn) {
			UiUtils.showMarkedDialog(this);
		} else {
			return true;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.fragment_template09_search);
		
		Intent i = getIntent();
		if (i != null) {
			
			dataSaved = i.getBooleanExtra("isEdit", false);
			busy= i.getBooleanExtra("isShakeIconChange", false);
			
			// fill in the saved form data
			if(dataSaved){
			
				title = formData.get("title");
				itemsJson = formData.get("items");
				// items2 needs at least six entries, because both loops below call get(j) for j
				// from 0 to 5. With fewer entries they throw IndexOutOfBoundsException.
				items2 = JsonUtils.jsonArrayToList(itemsJson);
				
				
				for (int j = 0; j < imageViews.length; j++) {
					imageUrls[j]=items2.get(j).get("img");
				}
				for (int j = 0; j < titles.length; j++) {
					titles[j]=items2.get(j).get("title");
				}
				// The top subtitle is stored in the first entry rather than in a field of its own.
				subtitle = items2.get(0).get("subtitle");
				
				
			}
			
			
		}
		rootLayout = (TestRelativLayout) findViewById(R.id.template09_home_ly);
		scrollView = (ObserverScrollView) findViewById(R.id.template09_scrollview);
		toolButton = (Button) findViewById(R.id.tooler);

		popupLayout = (RelativeLayout) findViewById(R.id.lay_popuplayout);
		filterContainer = (AllFilterImageContainer) popupLayout
				.findViewById(R.id.filtercontainer);
		imageView = (GestureImageView) popupLayout
				.findViewById(R.id.imageedit);
		
		filterContainer.setContainer(popupLayout);
		filterContainer.setEditImage(imageView);
		filterContainer.setImageListener(this);
		rootLayout.setListener(this);
		scrollView.setImageContainer(filterContainer);

		previewView = findViewById(R.id.previewbox);
		overlayView = findViewById(R.id.overlay);

		// saveButtonLayout is bound to the sharebutton view and shareButtonLayout to the
		// submitbutton view. The listeners set below follow these fields, not the view ids.
		saveButtonLayout = (LinearLayout) findViewById(R.id.sharebutton);
		shareButtonLayout = (LinearLayout) findViewById(R.id.submitbutton);
		titleView = (NewEditView) findViewById(R.id.searchtitle);
		subtitleView = (NewEditView) findViewById(R.id.subtitletop);
		titleViews[0] = (NewEditView) findViewById(R.id.template09_titletop);
		titleViews[5] = (NewEditView) findViewById(R.id.titlebottom);
		

		titleView.setSelectionCallback(this);
		subtitleView.setSelectionCallback(this);
		titleViews[0].setSelectionCallback(this);
		titleViews[5].setSelectionCallback(this);

		imageViews[1] = (GestureImageView) findViewById(R.id.template09_imagetop);
		imageViews[2] = (GestureImageView) findViewById(R.id.imageleft);
		imageViews[3] = (GestureImageView) findViewById(R.id.imageright);
		imageViews[4] = (GestureImageView) findViewById(R.id.imagebottom);
		imageViews[1].a(filterContainer);
		imageViews[2].a(filterContainer);
		imageViews[3].a(filterContainer);
		imageViews[4].a(filterContainer);

		
		shareButtonLayout.setOnClickListener(new Template09CloseListener(this));
		toolButton.setOnClickListener(new Template09PublishListener(this));
		saveButtonLayout.setOnClickListener(new Template09ActionListener(this));


		
		if(dataSaved){
			if(!title.equals("")){
				titleView.setText(title);
			}
			
			// image views exist only at indexes 1 to 4
			for (int j = 1; j < imageViews.length-1; j++) {
					imageLoader.a(imageUrls[j], imageViews[j], imageLoaderOptions);
				
			}
			
			subtitleView.setText(subtitle);
			// Only slots 0 and 5 have views, so titles 1 to 4 are read but never shown.
			titleViews[0].setText(titles[0]);
			titleViews[5].setText(titles[5]);
		}
		
		// Each view goes in its own group, in this order, and start is called only after all
		// groups are added.
		editSession = new FlashScheduler(resultHandler);
		
        editSession.addGroup(new Flashable[] { titleView });
        editSession.addGroup(new Flashable[] { imageViews[1] });
        editSession.addGroup(new Flashable[] { imageViews[2] });
        editSession.addGroup(new Flashable[] { imageViews[3] });
        editSession.addGroup(new Flashable[] { imageViews[4] });
        editSession.addGroup(new Flashable[] { titleViews[0] });
        editSession.addGroup(new Flashable[] { subtitleView });
        editSession.addGroup(new Flashable[] { titleViews[5] });
        editSession.start();
	
	}

}

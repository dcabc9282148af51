/*
 * Drives a screen where the user supplies a whole poster as a single CustomImageView plus a title.
 * In edit mode, onCreate reads "title" and "bgimg" from formData, with no per-slot items. It then
 * wires the shared filter popup, passes the image view the filter container and the popup's edit
 * image, and sets the two button listeners. It loads the saved poster, hides one popup view and
 * registers the poster as the only flash group. isAllDataSet checks only the poster and the login
 * state, and onEditClosed starts CustomPublishTask.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.polites.android.GestureImageView;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.listeners.Flashable;
import com.obnolia.ibeacon.flash.FlashScheduler;
import com.obnolia.ibeacon.ui.AllFilterImageContainer;
import com.obnolia.ibeacon.ui.CustomImageView;
import com.obnolia.ibeacon.ui.NewEditView;
import com.obnolia.ibeacon.ui.ObserverScrollView;
import com.obnolia.ibeacon.ui.TestRelativLayout;
import com.obnolia.ibeacon.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PosterTemplateCustom extends NewBaseEditActivity2 {

	static String TAG18 = PosterTemplateCustom.class.getSimpleName();
	
	
	LinearLayout shareButtonLayout;
	LinearLayout saveButtonLayout;
	NewEditView titleView;
    String headline;
    String subtitle;
	String footer;
	private String title;
	private String bgImage;
	private String[] imageUrls = new String[1];
	private List<Map<String, String>> items = new ArrayList<Map<String,String>>();
	private String[] extras = new String[1];
	/**
	 * This is the only image on the screen, and both isAllDataSet and the flash session use it
	 * alone.
	 */
	CustomImageView imageView2;
	
	@Override
	protected final void onEditClosed() {
		Log.i(TAG18, "saveDataWithPic");

		super.onEditClosed();
		new CustomPublishTask(this).execute("");
	}

	@Override
	protected final boolean isAllDataSet() {

		// Only two checks run: the poster first, then the login state. Each failing check shows
		// one dialog and returns false.
		if (imageView2.s()) {
			UiUtils.showMessageDialog(this, "您好，请先上传您的海报！");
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
		setContentView(R.layout.fragment_template_custom);
		
		Intent i = getIntent();
		if (i != null) {
			
			dataSaved = i.getBooleanExtra("isEdit", false);
			busy= i.getBooleanExtra("isShakeIconChange", false);
			// fill in the saved form data
			if(dataSaved){
				// The whole formData map is logged in edit mode.
				Log.i(TAG18, "getForeData reult map:"+formData.toString());
				title = formData.get("title");
				// The poster source is read from the "bgimg" key as a single value.
				bgImage = formData.get("bgimg");
			}
			
		}
		rootLayout = (TestRelativLayout) findViewById(R.id.home_ly);
		scrollView = (ObserverScrollView) findViewById(R.id.custom_scrollview);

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
		titleView = (NewEditView) findViewById(R.id.tuiposter_titletop);
		
		shareButtonLayout = (LinearLayout) findViewById(R.id.sharebutton);
		saveButtonLayout = (LinearLayout) findViewById(R.id.submitbutton);
		// StartClickListener goes on the submitbutton view, and BackClickListener2 goes on the
		// sharebutton view below.
		saveButtonLayout.setOnClickListener(new StartClickListener(this));

		imageView2 = (CustomImageView) findViewById(R.id.tuipost_image);
		imageView2.a(filterContainer);
		imageView2.a(imageView);
		
		
		shareButtonLayout.setOnClickListener(new BackClickListener2(this));

		if(dataSaved){
			
			if(!title.equals("")){
				titleView.setText(title);
			}
			
			// The saved poster is loaded into imageView2 only in edit mode. A new poster starts
			// without an image.
			imageLoader.a(bgImage, imageView2, imageLoaderOptions);
		}
		// hide this view of the popup layout
		popupLayout.findViewById(R.id.sibebutton).setVisibility(View.GONE);
		// A single group holds only the poster image, and start follows right after it is added.
		editSession = new FlashScheduler(resultHandler);
		editSession.addGroup(new Flashable[] { imageView2 });
        editSession.start();

	}

}

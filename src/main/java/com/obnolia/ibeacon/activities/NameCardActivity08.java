/*
 * Runs a name card editor with title, name, job, organisation, mobile, email and address fields,
 * and with no site link or QR scan. onCreate relies on the base class for the launching intent and
 * formData, and fills the fields from saved data in edit mode. It links the fields and the image
 * filter popup to this activity, then starts a FlashScheduler over the fields that reports to
 * resultHandler. Closing the editor runs the inherited close handling first and then
 * NameCard08PublishTask.
 */
package com.obnolia.ibeacon.activities;

import android.os.Bundle;
import android.util.Log;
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
import com.obnolia.ibeacon.utils.UiUtils;

public class NameCardActivity08 extends NewBaseEditActivity2 {
	String addrText;
	String clientKey;
	/**
	 * Log tag taken from the simple class name.
	 */
	static String TAG8 = NameCardActivity08.class.getSimpleName();
	NewEditView titleEdit;
	private String title;
	private String org;
	private String cardName;
	private String job;
	private String mobile;
	private String email;
	private String address;

	LinearLayout bottomLayout;
	LinearLayout backLayout;
	NewEditView nameEdit;
	NewEditView jobEdit;
	NewEditView orgEdit;
	NewEditView mobileEdit;
	NewEditView emailEdit;
	NewEditView addressEdit;
	String intentData;
	String titleText;
	String orgText;
	String nameText;
	String jobText;
	String mobileText;
	String emailText;
	String addressText;

	@Override
	protected final void onEditClosed() {
		Log.i(TAG8, "saveDataWithPic");
		super.onEditClosed();

		// Runs only after super.onEditClosed() has returned. The publish task gets this activity
		// and a single empty-string argument.
		new NameCard08PublishTask(this).execute("");
	}

	@Override
	protected final boolean isAllDataSet() {
		// Required fields are checked in the order name, job, organisation, mobile. Only the first
		// empty one produces a message. The result is true only when all four are set and
		// UILApplication.isLoggedIn is true. Email and address are optional.
		boolean an = false;
		if (nameEdit.length() <= 0) {
			UiUtils.showMessageDialog(this, "您好，请设置名字！");
		} else if (jobEdit.length() <= 0) {
			UiUtils.showMessageDialog(this, "您好，请设置职位名称！");
		} else if (orgEdit.length() <= 0) {
			UiUtils.showMessageDialog(this, "您好，请设置公司名称！");
		} else if (mobileEdit.length() <= 0) {
			UiUtils.showMessageDialog(this, "您好，请设置电话号码！");
		} else if (UILApplication.isLoggedIn) {
			an = true;
		} else {
			UiUtils.showMarkedDialog(this);
		}

		return an;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.namecardtemplate08);

		// intent comes from the base onCreate. dataSaved is re-read from "isEdit" and busy from
		// "isShakeIconChange", which defaults to false.
		if (intent != null) {
			dataSaved = intent.getBooleanExtra("isEdit", false);
			
			busy = intent.getBooleanExtra("isShakeIconChange", false);
			
			if(	dataSaved ){
				
				// formData is filled by the base class only when "isEdit" is true, and this read
				// happens only in that case. The keys here add "org" and leave out "site".
				title = formData.get("title");
				org = formData.get("org");
				cardName = formData.get("cname");
				job = formData.get("job");
				mobile = formData.get("mobile");
				email = formData.get("email");
				address = formData.get("addr");
			}
		}
		rootLayout = (TestRelativLayout) findViewById(R.id.scroller);
		scrollView = (ObserverScrollView) findViewById(R.id.view_observer);// .view_observer

		// The filter container is given the popup layout, its image view and this activity, and is
		// then handed to the scroll view, so the image popup is fully linked before the fields are
		// looked up.
		toolButton = (Button) findViewById(R.id.ensure_btn);
		popupLayout = (RelativeLayout) findViewById(R.id.popup_layout);
		filterContainer = (AllFilterImageContainer) popupLayout
				.findViewById(R.id.filter_container);
		imageView = (GestureImageView) popupLayout.findViewById(R.id.image);

		filterContainer.setContainer(popupLayout);
		filterContainer.setEditImage(imageView);
		filterContainer.setImageListener(this);

		rootLayout.setListener(this);
		scrollView.setImageContainer(filterContainer);

		previewView = findViewById(R.id.view_view);
		overlayView = findViewById(R.id.view_all);

		titleEdit = (NewEditView) findViewById(R.id.NewEditView);
		backLayout = (LinearLayout) findViewById(R.id.view_close);

		nameEdit = (NewEditView) findViewById(R.id.NewEditView01);
		jobEdit = (NewEditView) findViewById(R.id.NewEditView02);
		orgEdit = (NewEditView) findViewById(R.id.NewEditView03);
		mobileEdit = (NewEditView) findViewById(R.id.NewEditView04);
		emailEdit = (NewEditView) findViewById(R.id.NewEditView05);
		addressEdit = (NewEditView) findViewById(R.id.NewEditView07);

		// All seven edit fields take this activity as their selection callback.
		titleEdit.setSelectionCallback(this);
		nameEdit.setSelectionCallback(this);
		jobEdit.setSelectionCallback(this);
		orgEdit.setSelectionCallback(this);
		mobileEdit.setSelectionCallback(this);
		emailEdit.setSelectionCallback(this);

		addressEdit.setSelectionCallback(this);

		bottomLayout = (LinearLayout) findViewById(R.id.NewEditView06);

		// Each of the three clickable areas gets a listener object that holds this activity.
		toolButton.setOnClickListener(new NameCard08PublishClickListener(this));
		backLayout.setOnClickListener(new NameCard08CloseClickListener(this));
		bottomLayout.setOnClickListener(new NameCard08ActionClickListener(this));

		// The title is set only when it is non-empty. The remaining fields are set even when their
		// saved value is an empty string.
		if (dataSaved) {
			if (!title.equals("")) {
				titleEdit.setText(title);
			}

			Log.i(TAG8, "mscname" + cardName);

			nameEdit.setText(org);
			jobEdit.setText(cardName);
			orgEdit.setText(job);
			mobileEdit.setText(mobile);
			emailEdit.setText(email);
			addressEdit.setText(address);

		}

		// The scheduler reports to resultHandler. Address is added before mobile and email, and
		// start is called only after all seven groups are in.
		editSession = new FlashScheduler(resultHandler);

		editSession.addGroup(titleEdit);
		editSession.addGroup(nameEdit);
		editSession.addGroup(jobEdit);
		editSession.addGroup(orgEdit);

		editSession.addGroup(addressEdit);
		editSession.addGroup(mobileEdit);
		editSession.addGroup(emailEdit);

		editSession.start();
	}

}

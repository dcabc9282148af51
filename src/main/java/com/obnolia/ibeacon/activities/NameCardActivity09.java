/*
 * Runs a name card editor with title, short and full organisation names, job, mobile, email, a
 * contact field, address and a site link that can be typed or taken from a QR scan. onCreate lets
 * the base class read the launching intent and formData first, and fills the fields from saved
 * values in edit mode. It links all nine fields and the image filter popup to this activity, then
 * starts a FlashScheduler that reports to resultHandler. Closing the editor runs the inherited
 * close handling, then NameCardPublishTask. The click listeners used here are the unnumbered
 * NameCard classes.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.polites.android.GestureImageView;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.flash.FlashScheduler;
import com.obnolia.ibeacon.listeners.QrActionListener;
import com.obnolia.ibeacon.ui.AllFilterImageContainer;
import com.obnolia.ibeacon.ui.MyUriEditView;
import com.obnolia.ibeacon.ui.NewEditView;
import com.obnolia.ibeacon.ui.ObserverScrollView;
import com.obnolia.ibeacon.ui.TestRelativLayout;
import com.obnolia.ibeacon.utils.UiUtils;

public class NameCardActivity09 extends NewBaseEditActivity2 implements
		QrActionListener {
	String clientKey;
	String cnameText;
	/**
	 * Log tag taken from the simple class name.
	 */
	static String TAG9 = NameCardActivity09.class.getSimpleName();
	MyUriEditView uriEditView;
	NewEditView titleEdit;
	String intentData;
	private String title;
	private String orgShort;
	private String org;
	private String cardName;
	private String job;
	private String mobile;
	private String email;
	private String site;
	String address;

	LinearLayout bottomLayout;
	LinearLayout backLayout;
	NewEditView orgShortEdit;
	NewEditView orgEdit;
	NewEditView jobEdit;
	NewEditView mobileEdit;
	NewEditView emailEdit;
	NewEditView contactEdit;
	NewEditView addressEdit;
	String titleText;
	String orgShortText;
	String orgText;
	String nameText;
	String jobText;
	String mobileText;
	String emailText;
	String siteText;
	String addressText;

	@Override
	protected final void onEditClosed() {
		Log.i(TAG9, "saveDataWithPic");
		super.onEditClosed();

		// Started after super.onEditClosed() returns, with this activity and one empty-string
		// argument.
		new NameCardPublishTask(this).execute("");
	}

	@Override
	protected final boolean isAllDataSet() {
		boolean an = false;
		// Four fields must be non-empty, checked in the order organisation, job, mobile, email.
		// The first empty one shows its dialog and ends the check. The result is true only when
		// all four pass and UILApplication.isLoggedIn is true.
		if (orgEdit.length() <= 0) {
			UiUtils.showMessageDialog(this, "您好，请设置名字！");
		} else if (jobEdit.length() <= 0) {
			UiUtils.showMessageDialog(this, "您好，请设置职位名称！");
		} else if (mobileEdit.length() <= 0) {
			UiUtils.showMessageDialog(this, "您好，请设置公司名称！");
		} else if (emailEdit.length() <= 0) {
			UiUtils.showMessageDialog(this, "您好，请设置电话号码！");
		} else if (UILApplication.isLoggedIn) {
			an = true;
		} else {
			UiUtils.showMarkedDialog(this);
		}

		return an;

	}

	@Override
	public void getToInput(View v) {

		// The URI field becomes currentEditView before beginEdit, so the shared field matches the
		// field being edited.
		currentEditView = uriEditView;
		uriEditView.beginEdit();

	}

	@Override
	public void getToQr(View v) {
		Intent intent;
		intent = new Intent(this, CaptureActivity.class);
		// Request code 32 must match the value checked in onActivityResult, or the scanned URI is
		// never applied.
		startActivityForResult(intent, 32);

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is ignored, so any returned non-null Intent is used. A missing "uri" extra
		// gives null, which is still passed to setUri.
		if (requestCode == 32) {
			if (data != null) {
				String res = data.getStringExtra("uri");
				Log.i(TAG9, "onActivityResult uri" + res);
				uriEditView.setUri(res);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.namecardtemplate09);
		// intent is set by the base onCreate. dataSaved is re-read from "isEdit", and busy from
		// "isShakeIconChange" with false as its default.
		if (intent != null) {
			dataSaved = intent.getBooleanExtra("isEdit", false);
			
			busy = intent.getBooleanExtra("isShakeIconChange", false);
			
			if(	dataSaved ){
				
				// formData is built by the base class only in edit mode, which is the only case
				// reaching this block. The keys read are "title", "orgShort", "org", "cname",
				// "job", "mobile", "email", "site" and "addr".
				title = formData.get("title");
				orgShort = formData.get("orgShort");
				org = formData.get("org");
				cardName = formData.get("cname");
				job = formData.get("job");
				mobile = formData.get("mobile");
				email = formData.get("email");
				site = formData.get("site");
				address = formData.get("addr");
			}
		
		}

		rootLayout = (TestRelativLayout) findViewById(R.id.scroller);
		scrollView = (ObserverScrollView) findViewById(R.id.view_observer);// .view_observer

		toolButton = (Button) findViewById(R.id.ensure_btn);
		popupLayout = (RelativeLayout) findViewById(R.id.popup_layout);
		filterContainer = (AllFilterImageContainer) popupLayout
				.findViewById(R.id.filter_container);
		imageView = (GestureImageView) popupLayout.findViewById(R.id.image);

		// The filter container is given the popup, its image view and this activity as listener.
		// The scroll view then gets the container, so the popup is linked before the fields are
		// wired.
		filterContainer.setContainer(popupLayout);
		filterContainer.setEditImage(imageView);
		filterContainer.setImageListener(this);

		rootLayout.setListener(this);
		scrollView.setImageContainer(filterContainer);

		previewView = findViewById(R.id.view_view);
		overlayView = findViewById(R.id.view_all);

		titleEdit = (NewEditView) findViewById(R.id.NewEditView);
		backLayout = (LinearLayout) findViewById(R.id.view_close);

		orgShortEdit = (NewEditView) findViewById(R.id.NewEditViewOrgshort);
		orgEdit = (NewEditView) findViewById(R.id.NewEditView01);
		jobEdit = (NewEditView) findViewById(R.id.NewEditView02);
		mobileEdit = (NewEditView) findViewById(R.id.NewEditView03);

		emailEdit = (NewEditView) findViewById(R.id.NewEditView04);
		contactEdit = (NewEditView) findViewById(R.id.NewEditView05);
		addressEdit = (NewEditView) findViewById(R.id.NewEditView07);

		uriEditView = (MyUriEditView) findViewById(R.id.MyUriEditView);

		titleEdit.setSelectionCallback(this);
		orgShortEdit.setSelectionCallback(this);
		orgEdit.setSelectionCallback(this);
		jobEdit.setSelectionCallback(this);
		mobileEdit.setSelectionCallback(this);
		emailEdit.setSelectionCallback(this);
		contactEdit.setSelectionCallback(this);

		addressEdit.setSelectionCallback(this);
		// The URI field takes this activity both as picker data and as its selection callback,
		// like the eight text fields.
		uriEditView.setPickerData(this);
		uriEditView.setSelectionCallback(this);

		bottomLayout = (LinearLayout) findViewById(R.id.NewEditView06);

		// Each of the three clickable areas gets a listener object holding this activity.
		toolButton.setOnClickListener(new NameCardPublishClickListener(this));
		backLayout.setOnClickListener(new NameCardCloseClickListener(this));
		bottomLayout.setOnClickListener(new NameCardActionClickListener(this));

		// The title is set only when non-empty. Every other field, and the URI, is set even when
		// its saved value is empty.
		if (dataSaved) {
			if (!title.equals("")) {
				titleEdit.setText(title);
			}

			Log.i(TAG9, "mscname" + cardName);

			orgShortEdit.setText(orgShort);
			orgEdit.setText(org);
			jobEdit.setText(cardName);
			mobileEdit.setText(job);
			emailEdit.setText(mobile);
			contactEdit.setText(email);
			addressEdit.setText(address);
			uriEditView.setUri(site);

		}

		// resultHandler receives the scheduler's reports. Address is added before email and
		// contact, the URI field goes last, and start runs once all nine groups are in.
		editSession = new FlashScheduler(resultHandler);

		editSession.addGroup(titleEdit);
		editSession.addGroup(orgShortEdit);
		editSession.addGroup(orgEdit);
		editSession.addGroup(jobEdit);
		editSession.addGroup(mobileEdit);
		editSession.addGroup(addressEdit);
		editSession.addGroup(emailEdit);
		editSession.addGroup(contactEdit);
		editSession.addGroup(uriEditView);
		editSession.start();
	}
}

/*
 * Runs a name card editor with title, name, job, mobile, email, address and a site link that can
 * be typed or filled from a QR scan. onCreate first lets the base class read the launching intent.
 * In edit mode it then copies the saved values from formData into the fields. It links all seven
 * fields and the image filter popup to this activity, and finally gives the fields to a
 * FlashScheduler that reports to resultHandler. When editing closes, the inherited close handling
 * runs and then NameCard07PublishTask is started.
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

public class NameCardActivity07 extends NewBaseEditActivity2 implements
		QrActionListener {
	String addrText;
	String clientKey;
	/**
	 * Log tag built from the simple class name, so it follows the class if it is renamed.
	 */
	static String TAG7 = NameCardActivity07.class.getSimpleName();
	MyUriEditView uriEditView;
	NewEditView titleEdit;

	private String title;
	private String cardName;
	private String job;
	private String mobile;
	private String email;
	private String site;
	private String address;

	LinearLayout bottomLayout;
	LinearLayout backLayout;
	NewEditView nameEdit;
	NewEditView jobEdit;
	NewEditView mobileEdit;
	NewEditView emailEdit;
	NewEditView addressEdit;
	String intentData;
	String titleText;
	String nameText;
	String jobText;
	String mobileText;
	String emailText;
	String siteText;
	String addressText;

	@Override
	protected final void onEditClosed() {
		Log.i(TAG7, "saveDataWithPic");
		super.onEditClosed();

		// Started only after super.onEditClosed() returns, so the inherited close work is done
		// before publishing begins. The single empty string is the task's only argument, and the
		// task is given this activity.
		new NameCard07PublishTask(this).execute("");
	}

	@Override
	protected final boolean isAllDataSet() {
		// Checks name, job and mobile in that order and shows a dialog only for the first empty
		// one. Returns true only when all three are non-empty and UILApplication.isLoggedIn is true,
		// otherwise showMarkedDialog is shown. Email, address and site are optional.
		boolean an = false;
		if (nameEdit.length() <= 0) {
			UiUtils.showMessageDialog(this, "您好，请设置名字！");
		} else if (jobEdit.length() <= 0) {
			UiUtils.showMessageDialog(this, "您好，请设置职位名称！");
		} else if (mobileEdit.length() <= 0) {
			UiUtils.showMessageDialog(this, "您好，请设置手机号码！");
		} else if (UILApplication.isLoggedIn) {
			an = true;
		} else {
			UiUtils.showMarkedDialog(this);
		}

		return an;
	}

	@Override
	public void getToInput(View v) {

		// The URI field is recorded as currentEditView before its editing starts, so the shared
		// field points at the field that is actually open.
		currentEditView = uriEditView;
		uriEditView.beginEdit();

	}

	@Override
	public void getToQr(View v) {
		Intent intent;
		intent = new Intent(this, CaptureActivity.class);
		// Request code 32 is the same value onActivityResult tests for; if one is changed without
		// the other, the scan result is dropped.
		startActivityForResult(intent, 32);

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so any return that carries a non-null Intent is applied. If
		// the "uri" extra is missing, getStringExtra returns null and that null is passed to
		// setUri.
		if (requestCode == 32) {
			if (data != null) {
				String res = data.getStringExtra("uri");
				Log.i(TAG7, "onActivityResult uri" + res);
				uriEditView.setUri(res);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.namecardtemplate07);

		// intent is set by the base onCreate. dataSaved is read again from the same "isEdit"
		// extra. busy is read from "isShakeIconChange" and defaults to false.
		if (intent != null) {
			dataSaved = intent.getBooleanExtra("isEdit", false);
			
			busy = intent.getBooleanExtra("isShakeIconChange", false);
			
			if(	dataSaved ){
				
				// formData is assigned only in the base class's edit branch, so it is read here
				// only when dataSaved is true. The keys are "title", "cname", "job", "mobile",
				// "email", "site" and "addr".
				title = formData.get("title");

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

		// The filter container gets the popup, its GestureImageView and this activity as listener.
		// The container is then handed to the scroll view, so the whole image popup is linked
		// before the fields are set up.
		filterContainer.setContainer(popupLayout);
		filterContainer.setEditImage(imageView);
		filterContainer.setImageListener(this);

		rootLayout.setListener(this);
		scrollView.setImageContainer(filterContainer);

		previewView = findViewById(R.id.view_view);
		overlayView = findViewById(R.id.view_all);

		titleEdit = (NewEditView) findViewById(R.id.NewEditView);
		backLayout = (LinearLayout) findViewById(R.id.view_close);

		nameEdit = (NewEditView) findViewById(R.id.NewEditView02);
		jobEdit = (NewEditView) findViewById(R.id.NewEditView03);
		mobileEdit = (NewEditView) findViewById(R.id.NewEditView04);
		emailEdit = (NewEditView) findViewById(R.id.NewEditView05);
		addressEdit = (NewEditView) findViewById(R.id.NewEditView07);

		uriEditView = (MyUriEditView) findViewById(R.id.MyUriEditView);

		titleEdit.setSelectionCallback(this);
		nameEdit.setSelectionCallback(this);
		jobEdit.setSelectionCallback(this);

		mobileEdit.setSelectionCallback(this);
		emailEdit.setSelectionCallback(this);

		addressEdit.setSelectionCallback(this);

		uriEditView.setPickerData(this);
		uriEditView.setSelectionCallback(this);

		bottomLayout = (LinearLayout) findViewById(R.id.NewEditView06);

		// The publish button, the close area and the bottom bar each get their own listener object
		// that holds this activity.
		toolButton.setOnClickListener(new NameCard07PublishClickListener(this));
		backLayout.setOnClickListener(new NameCard07CloseClickListener(this));
		bottomLayout.setOnClickListener(new NameCard07ActionClickListener(this));

		// The title is set only when it is non-empty. The other fields and the URI are set even
		// when their saved value is empty, and all of this happens before the scheduler starts.
		if (dataSaved) {
			if (!title.equals("")) {
				titleEdit.setText(title);
			}

			Log.i(TAG7, "mscname" + cardName);

			nameEdit.setText(cardName);
			jobEdit.setText(job);
			mobileEdit.setText(mobile);
			emailEdit.setText(email);
			addressEdit.setText(address);
			uriEditView.setUri(site);

		}

		// The scheduler reports through resultHandler. The URI field is added between mobile and
		// email, and start is called only after every group has been added.
		editSession = new FlashScheduler(resultHandler);

		editSession.addGroup(titleEdit);
		editSession.addGroup(nameEdit);
		editSession.addGroup(jobEdit);

		editSession.addGroup(mobileEdit);

		editSession.addGroup(uriEditView);
		editSession.addGroup(emailEdit);
		editSession.addGroup(addressEdit);

		editSession.start();
	}
}

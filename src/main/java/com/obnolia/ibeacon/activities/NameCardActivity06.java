/*
 * Lets the user fill in a text-only name-card template (title, name, job, company, phone, URL and
 * address) and publishes it in the background. onCreate reads the isEdit and isShakeIconChange
 * extras and, in edit mode, copies saved values from formData. It then binds the views, attaches
 * the click listeners, prefills the fields and registers each edit view with a FlashScheduler.
 * isAllDataSet reports the first missing required field or a missing login, and the URL field can
 * be typed in or filled from a QR scan returned through onActivityResult.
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
import com.obnolia.ibeacon.listeners.Flashable;
import com.obnolia.ibeacon.listeners.QrActionListener;
import com.obnolia.ibeacon.ui.AllFilterImageContainer;
import com.obnolia.ibeacon.ui.MyUriEditView;
import com.obnolia.ibeacon.ui.NewEditView;
import com.obnolia.ibeacon.ui.ObserverScrollView;
import com.obnolia.ibeacon.ui.TestRelativLayout;
import com.obnolia.ibeacon.utils.UiUtils;

public class NameCardActivity06 extends NewBaseEditActivity2 implements QrActionListener{
	String clientKey;
	String nameText;

    static String TAG6 = NameCardActivity06.class.getSimpleName();
    String titleValue, orgValue, nameValue, jobValue,
            mobileValue, emailValue, siteValue, addrValue;

    MyUriEditView uriEdit;
    LinearLayout backLayout;
    LinearLayout confirmLayout;
    
    NewEditView nameEdit;
    NewEditView jobEdit;
    NewEditView companyEdit;
    NewEditView phoneEdit;
    NewEditView addressEdit;
    NewEditView titleEdit;

    String titleText;
    String orgText;
    private String cardName;
    String jobText;
    String mobileText;
    String siteText;
    String addrText;

    /**
     * Runs the base close handling first, then starts the publish task, which gets this activity
     * and one empty-string argument.
     */
    @Override
    protected final void onEditClosed() {
        // 异步发布
        Log.i(TAG6, "saveDataWithPic");
        super.onEditClosed();
        NameCard06PublishTask asyncPublish = new NameCard06PublishTask(this);
        asyncPublish.execute("");
    }

    /**
     * Checks name, job, company and phone in that order, then login; the first failure shows its
     * dialog and returns false. Title, URL and address are not required.
     */
    @Override
    protected final boolean isAllDataSet() {
        if(nameEdit.length() <= 0){
            UiUtils.showMessageDialog(NameCardActivity06.this,"您好，请设置名字！");
            return false;
        }else if(jobEdit.length() <= 0){
            UiUtils.showMessageDialog(NameCardActivity06.this,"您好，请设置职位名称！");
            return false;
        }else if(companyEdit.length() <= 0){
            UiUtils.showMessageDialog(NameCardActivity06.this,"您好，请设置公司名称！");
            return false;
        }else if(phoneEdit.length() <= 0){
            UiUtils.showMessageDialog(NameCardActivity06.this,"您好，请设置电话号码！");
            return false;
        }else if (!UILApplication.isLoggedIn) {
            UiUtils.showMarkedDialog(NameCardActivity06.this);
            return false;
        }
        return true;
    }

    /**
     * Both QrActionListener callbacks feed the URI field: this one edits it directly, and getToQr
     * scans a code whose text arrives in onActivityResult.
     */
    @Override
    public void getToInput(View v) {
        currentEditView = uriEdit;
        uriEdit.beginEdit();
    }

    @Override
    public void getToQr(View v) {
        Intent intent = new Intent(NameCardActivity06.this, CaptureActivity.class);
        // Request code 32 is the value onActivityResult matches to accept the scanned text.
        startActivityForResult(intent, 32);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted as long as data is present; the "uri" extra replaces the URI
        // field's text.
        if (requestCode == 32 && data != null) {
            String uri = data.getStringExtra("uri");
            Log.i(TAG6,"onActivityResult uri"+uri);
            uriEdit.setText(uri);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_card_template06);
        // intent here is a member, not a local. isEdit turns on edit mode, which loads only the
        // text values from formData because this template has no images or styles.
        if (intent != null) {
            dataSaved = intent.getBooleanExtra("isEdit", false);
            busy = intent.getBooleanExtra("isShakeIconChange", false);
            if (dataSaved) {
                titleText = formData.get("title");
                orgText = formData.get("org");
                cardName = formData.get("cname");
                jobText = formData.get("job");

                mobileText = formData.get("mobile");
                siteText = formData.get("site");

                addrText = formData.get("addr");
            }
        }
        // Views are looked up only after setContentView. Most ids belong to this template, while
        // the filter container, image view, preview and overlay use shared ids.
        rootLayout = (TestRelativLayout)findViewById(R.id.name_card06_root_layout);
        scrollView = (ObserverScrollView)findViewById(R.id.scroll_view);
        toolButton = (Button)findViewById(R.id.name_card06_activity_tools);
        popupLayout = (RelativeLayout) findViewById(R.id.name_card06_popupLayout);
        filterContainer = (AllFilterImageContainer)popupLayout.findViewById(R.id.filter_image_container);
        imageView = (GestureImageView)popupLayout.findViewById(R.id.imageview);
        filterContainer.setContainer(popupLayout);
        filterContainer.setEditImage(imageView);
        filterContainer.setImageListener(this);

        rootLayout.setListener(this);
        scrollView.setImageContainer(filterContainer);

        previewView = findViewById(R.id.app_preview);
        overlayView = findViewById(R.id.text_editor_overlay);

        // 输入编辑视图
        titleEdit = (NewEditView)findViewById(R.id.choose_name_card06_title);
        confirmLayout = (LinearLayout) findViewById(R.id.top_layout);
        nameEdit = (NewEditView)findViewById(R.id.choose_name_card06_name);
        jobEdit = (NewEditView)findViewById(R.id.choose_name_card06_job);
        companyEdit = (NewEditView)findViewById(R.id.choose_name_card06_company);
        phoneEdit = (NewEditView)findViewById(R.id.choose_name_card06_phone);
        addressEdit = (NewEditView)findViewById(R.id.choose_name_card06_address);
        uriEdit = (MyUriEditView)findViewById(R.id.choose_name_card06_uri);

        titleEdit.setSelectionCallback(this);
        nameEdit.setSelectionCallback(this);
        jobEdit.setSelectionCallback(this);
        companyEdit.setSelectionCallback(this);
        phoneEdit.setSelectionCallback(this);
        addressEdit.setSelectionCallback(this);
        uriEdit.setPickerData(this);
        uriEdit.setSelectionCallback(this);

        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        
        // The tool button, the top layout and the back layout each get a listener that holds this
        // activity.
        toolButton.setOnClickListener(new NameCard06PublishClickListener(this));
		confirmLayout.setOnClickListener(new NameCard06CloseClickListener(this));
		backLayout.setOnClickListener(new NameCard06ActionClickListener(this));
        if (dataSaved) {
            // titleText must be non-null here because equals is called on it; an empty title keeps
            // the layout's default title.
            if (!titleText.equals("")) {
                titleEdit.setText(titleText);
            }
            Log.i(TAG6, "mscname" + cardName);
            nameEdit.setText(orgText);
            jobEdit.setText(cardName);
            companyEdit.setText(jobText);
            phoneEdit.setText(mobileText);
            uriEdit.setText(siteText);
            addressEdit.setText(addrText);
        }

        // Each of the seven edit views becomes its own single-item group, added in this order;
        // start is called after all groups are registered.
        editSession = new FlashScheduler(resultHandler);
        editSession.addGroup(new Flashable[]{titleEdit});
        editSession.addGroup(new Flashable[]{nameEdit});
        editSession.addGroup(new Flashable[]{jobEdit});
        editSession.addGroup(new Flashable[]{companyEdit});
        editSession.addGroup(new Flashable[]{phoneEdit});
        editSession.addGroup(new Flashable[]{uriEdit});
        editSession.addGroup(new Flashable[]{addressEdit});
        editSession.start();
    }
}

/*
 * Edits a simpler business-card form with a title, a QR image and nine text inputs, but no
 * background image or color theme. onCreate reads the launch intent and looks up the views. It
 * then wires the publish, close and save listeners, fills the fields in edit mode and starts the
 * flash session. isAllDataSet gates publishing, onEditClosed starts the publish task, and a QR
 * scan result can fill the site field.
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
import com.obnolia.ibeacon.ui.NewEditSelectionCallback;
import com.obnolia.ibeacon.ui.NewEditView;
import com.obnolia.ibeacon.ui.ObserverScrollView;
import com.obnolia.ibeacon.ui.TestRelativLayout;
import com.obnolia.ibeacon.utils.UiUtils;

public class NameCardActivity03 extends NewBaseEditActivity2 implements QrActionListener{
	String addressText;
	String clientKey;
	String emailText;
	String jobText;
	String mobileText;
	String nameText;
	String orgText;
	String qrImagePath;
	String siteText;
	String telText;
	String titleText;

    static String TAG = NameCardActivity03.class.getSimpleName();

    NewEditView titleInput;

    String titleValue;

    String nameValue;
    String jobValue;
    String orgValue;
    String uuid;
    String major;
    String minor;
    String mobileValue;
    String telValue;
    String emailValue;
    private String title;
    private String qr;
    private String org;
    private String cname;
    private String job;
    private String mobile;
    private String tel;
    private String email;
    private String site;
    private String addr;

    LinearLayout saveLayout;

    LinearLayout closeLayout;

    GestureImageView qrImage;
    NewEditView nameInput;
    NewEditView jobInput;
    NewEditView companyInput;
    NewEditView phoneInput;
    NewEditView faxInput;
    NewEditView emailInput;
    NewEditView addressInput;
    MyUriEditView siteInput;
    String siteValue;


    @Override
    protected final void onEditClosed() {
        Log.i(TAG, "saveDataWithPic");
        // Base close handling runs before the publish task is created and executed with an empty
        // string as its argument.
        super.onEditClosed();
        NameCard03PublishTask task = new NameCard03PublishTask(this);
        task.execute("");
    }

    @Override
    protected final boolean isAllDataSet() {
        // Stops at the first missing item with one message: when qrImage.s() is true, then on an
        // empty name, job, company or phone. Fax, email, address and site are optional, and the
        // login check comes last.
        if (qrImage.s()) {
            UiUtils.showMessageDialog(this, "您好，请设置二维码图片！");
            return false;
        }

        if (nameInput.length() <= 0) {
            UiUtils.showMessageDialog(this, "您好，请设置名字！");
            return false;
        }

        if (jobInput.length() <= 0) {
            UiUtils.showMessageDialog(this, "您好，请设置职位名称！");
            return false;
        }

        if (companyInput.length() <= 0) {
            UiUtils.showMessageDialog(this, "您好，请设置公司名称！");
            return false;
        }

        if (phoneInput.length() <= 0) {
            UiUtils.showMessageDialog(this, "您好，请设置电话号码！");
            return false;
        }

        if (!UILApplication.isLoggedIn) {
            UiUtils.showMarkedDialog(this);
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.namecard_layout03);
        // Without a launch intent dataSaved keeps its default and no edit data is read.
        if (intent != null) {
            // isEdit decides whether saved values are read from formData; title must then be
            // non-null, since it is compared below.
            dataSaved = intent.getBooleanExtra("isEdit", false);
            busy = intent.getBooleanExtra("isShakeIconChange", false);
            if (dataSaved) {
                title = formData.get("title");
                qr = formData.get("qr");
                org = formData.get("org");
                cname = formData.get("cname");
                job = formData.get("job");
                mobile = formData.get("mobile");
                tel = formData.get("tel");
                email = formData.get("email");
                site = formData.get("site");
                addr = formData.get("addr");
            }
        }

        rootLayout = (TestRelativLayout) findViewById(R.id.trl_container);
        scrollView = (ObserverScrollView) findViewById(R.id.osv);
        toolButton = (Button) findViewById(R.id.bt_issue);
        popupLayout = (RelativeLayout) findViewById(R.id.image_edit_layout);
        filterContainer = (AllFilterImageContainer) popupLayout.findViewById(R.id.image_container);
        imageView = (GestureImageView) popupLayout.findViewById(R.id.user_image);
        filterContainer.setContainer(popupLayout);
        filterContainer.setEditImage(imageView);
        filterContainer.setImageListener(this);
        rootLayout.setListener(this);
        scrollView.setImageContainer(filterContainer);
        previewView = findViewById(R.id.bg_edit_view);
        overlayView = findViewById(R.id.chgbg_button);


        titleInput = (NewEditView) findViewById(R.id.top_H5Title);//标题

        closeLayout = (LinearLayout) findViewById(R.id.close_edit);


        // The view ids do not follow the field names. nameInput sits at name_card_companyName,
        // jobInput at name_card_name and companyInput at name_card_position, while their
        // validation messages follow the field names.
        nameInput = (NewEditView) findViewById(R.id.name_card_companyName);//name
        jobInput = (NewEditView) findViewById(R.id.name_card_name);//职位
        companyInput = (NewEditView) findViewById(R.id.name_card_position);//公司
        phoneInput = (NewEditView) findViewById(R.id.name_card_phone);//电话
        faxInput = (NewEditView) findViewById(R.id.name_card_fax);//传真
        emailInput = (NewEditView) findViewById(R.id.name_card_email);//邮箱
        addressInput = (NewEditView) findViewById(R.id.name_card_addr);//地址
        siteInput = (MyUriEditView) findViewById(R.id.name_card_website);//网址

        titleInput.setSelectionCallback(this);
        nameInput.setSelectionCallback(this);
        jobInput.setSelectionCallback(this);
        companyInput.setSelectionCallback(this);
        phoneInput.setSelectionCallback(this);
        faxInput.setSelectionCallback(this);
        emailInput.setSelectionCallback(this);
        addressInput.setSelectionCallback(this);
        // siteInput gets this activity as both QrActionListener and selection callback; the casts
        // name the interface each call receives.
        siteInput.setPickerData((QrActionListener) this);
        siteInput.setSelectionCallback((NewEditSelectionCallback) this);

        // The QR image is linked to filterContainer right after lookup, before any image is loaded
        // into it.
        qrImage = (GestureImageView) findViewById(R.id.qrcode);
        qrImage.a(filterContainer);
        saveLayout = (LinearLayout) findViewById(R.id.ll_top_save);

        // Listeners are attached only after every view they use has been looked up.
        toolButton.setOnClickListener(new NameCard03PublishListener(this));
        closeLayout.setOnClickListener(new NameCard03CloseListener(this));
        saveLayout.setOnClickListener(new NameCard03SaveListener(this));

        if (dataSaved) {
            // title must be non-null here, and an empty title keeps the view's existing text.
            if (!title.equals("")) titleInput.setText(title);
            Log.i(TAG, "mscname" + cname);
            // Saved keys map crosswise to these views: org goes to nameInput, cname to jobInput
            // and job to companyInput. Keep these pairings in step when changing either side.
            nameInput.setText(org);
            jobInput.setText(cname);
            companyInput.setText(job);
            phoneInput.setText(mobile);
            faxInput.setText(tel);
            emailInput.setText(email);
            addressInput.setText(addr);
            siteInput.setText(site);
            imageLoader.displayImage(qr, qrImage, imageLoaderOptions);
        }

        // Each view is its own group, in form order, and site comes last here, after address.
        editSession = new FlashScheduler(resultHandler);
        editSession.addGroup(new Flashable[]{titleInput});
        editSession.addGroup(new Flashable[]{qrImage});
        editSession.addGroup(new Flashable[]{nameInput});
        editSession.addGroup(new Flashable[]{jobInput});
        editSession.addGroup(new Flashable[]{companyInput});
        editSession.addGroup(new Flashable[]{phoneInput});
        editSession.addGroup(new Flashable[]{faxInput});
        editSession.addGroup(new Flashable[]{emailInput});
        editSession.addGroup(new Flashable[]{addressInput});
        editSession.addGroup(new Flashable[]{siteInput});
        editSession.start();
    }

    @Override
    public void getToInput(View v) {
        // Marks siteInput as the view being edited before opening it for input.
        currentEditView = siteInput;
        siteInput.beginEdit();
    }

    @Override
    public void getToQr(View v) {
        Intent i = new Intent(this, CaptureActivity.class);
        // Request code 32 ties this scan to the case handled in onActivityResult.
        startActivityForResult(i, 32);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 32:
                // Uses the "uri" extra whenever a data intent comes back, without checking
                // resultCode; a missing extra sets null.
                if (intent != null) {
                    String uri = intent.getStringExtra("uri");
                    Log.i(TAG, "onActivityResult uri" + uri);
                    siteInput.setText(uri);
                }
                break;
            default:
                break;
        }
    }
}

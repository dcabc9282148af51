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

/**
 * Business-card editor with a QR image and contact fields, including fax, and no background image
 * or colour styles.
 */
public class NameCardActivity03 extends NewBaseEditActivity2 implements QrActionListener{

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


    /**
     * Runs the base save first, then starts the publish task with one empty-string argument.
     */
    @Override
    protected final void saveDataWithPic() {
        Log.i(TAG, "saveDataWithPic");
        super.saveDataWithPic();
        NameCard03PublishTask task = new NameCard03PublishTask(this);
        task.execute("");
    }

    /**
     * Checks run in order and the first failure shows its message and stops. Unlike the other
     * card, no background image is required.
     */
    @Override
    protected final boolean checkInput() {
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

        // Placed last so the mark dialog appears only once the required fields are filled.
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
        // Without a launch intent isEdit keeps its default and no edit data is read.
        if (launchIntent != null) {
            isEdit = launchIntent.getBooleanExtra("isEdit", false);
            isShakeIconChange = launchIntent.getBooleanExtra("isShakeIconChange", false);
            // Edit values are held in fields and applied once the views are found below.
            if (isEdit) {
                title = editData.get("title");
                qr = editData.get("qr");
                org = editData.get("org");
                cname = editData.get("cname");
                job = editData.get("job");
                mobile = editData.get("mobile");
                tel = editData.get("tel");
                email = editData.get("email");
                site = editData.get("site");
                addr = editData.get("addr");
            }
        }

        rootLayout = (TestRelativLayout) findViewById(2131427982);
        scrollView = (ObserverScrollView) findViewById(2131427695);
        publishButton = (Button) findViewById(2131427530);
        innerImageLayout = (RelativeLayout) findViewById(2131427531);
        // The image container is wired to its layout, the user image and this activity before
        // scrollView receives it.
        imageContainer = (AllFilterImageContainer) innerImageLayout.findViewById(R.id.image_container);
        userImage = (GestureImageView) innerImageLayout.findViewById(R.id.user_image);
        imageContainer.setContainer(innerImageLayout);
        imageContainer.setEditImage(userImage);
        imageContainer.setImageListener(this);
        rootLayout.setListener(this);
        scrollView.setImageContainer(imageContainer);
        bgEditView = findViewById(R.id.bg_edit_view);
        changeBgButton = findViewById(R.id.chgbg_button);


        titleInput = (NewEditView) findViewById(2131427983);//标题

        closeLayout = (LinearLayout) findViewById(R.id.close_edit);


        nameInput = (NewEditView) findViewById(2131427984);//name
        jobInput = (NewEditView) findViewById(2131427985);//职位
        companyInput = (NewEditView) findViewById(2131427986);//公司
        phoneInput = (NewEditView) findViewById(2131427988);//电话
        faxInput = (NewEditView) findViewById(2131428020);//传真
        emailInput = (NewEditView) findViewById(2131427991);//邮箱
        addressInput = (NewEditView) findViewById(2131427987);//地址
        siteInput = (MyUriEditView) findViewById(2131427990);//网址

        titleInput.setSelectionCallback(this);
        nameInput.setSelectionCallback(this);
        jobInput.setSelectionCallback(this);
        companyInput.setSelectionCallback(this);
        phoneInput.setSelectionCallback(this);
        faxInput.setSelectionCallback(this);
        emailInput.setSelectionCallback(this);
        addressInput.setSelectionCallback(this);
        siteInput.setQrActionListener((QrActionListener) this);
        siteInput.setSelectionCallback((NewEditSelectionCallback) this);

        // The QR image is linked to imageContainer right after lookup, before any image is loaded
        // into it.
        qrImage = (GestureImageView) findViewById(2131428019);
        qrImage.a(imageContainer);
        saveLayout = (LinearLayout) findViewById(2131427545);

        // Listeners are set here, after every view they use has been found.
        publishButton.setOnClickListener(new NameCard03PublishListener(this));
        closeLayout.setOnClickListener(new NameCard03CloseListener(this));
        saveLayout.setOnClickListener(new NameCard03SaveListener(this));

        if (isEdit) {
            // In edit mode title must be non-null or equals throws; an empty title leaves the
            // input's own default content.
            if (!title.equals("")) titleInput.setContent(title);
            Log.i(TAG, "mscname" + cname);
            nameInput.setContent(org);
            jobInput.setContent(cname);
            companyInput.setContent(job);
            phoneInput.setContent(mobile);
            faxInput.setContent(tel);
            emailInput.setContent(email);
            addressInput.setContent(addr);
            siteInput.setContent(site);
            imageLoader.displayImage(qr, qrImage, imageOptions);
        }

        // Each field is its own flash group, added in this order; start comes last.
        flashScheduler = new FlashScheduler(flashHandler);
        flashScheduler.addGroup(new Flashable[]{titleInput});
        flashScheduler.addGroup(new Flashable[]{qrImage});
        flashScheduler.addGroup(new Flashable[]{nameInput});
        flashScheduler.addGroup(new Flashable[]{jobInput});
        flashScheduler.addGroup(new Flashable[]{companyInput});
        flashScheduler.addGroup(new Flashable[]{phoneInput});
        flashScheduler.addGroup(new Flashable[]{faxInput});
        flashScheduler.addGroup(new Flashable[]{emailInput});
        flashScheduler.addGroup(new Flashable[]{addressInput});
        flashScheduler.addGroup(new Flashable[]{siteInput});
        flashScheduler.start();
    }

    @Override
    public void getToInput(View v) {
        // Marks siteInput as the field being edited before asking it to take input.
        currentEditView = siteInput;
        siteInput.requestInput();
    }

    @Override
    public void getToQr(View v) {
        Intent i = new Intent(this, CaptureActivity.class);
        // Request code 32 must match the case in onActivityResult.
        startActivityForResult(i, 32);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // resultCode is not checked; any returned intent fills the site field, and a null intent
        // leaves it unchanged.
        switch (requestCode) {
            case 32:
                if (intent != null) {
                    String uri = intent.getStringExtra("uri");
                    Log.i(TAG, "onActivityResult uri" + uri);
                    siteInput.setContent(uri);
                }
                break;
            default:
                break;
        }
    }
}

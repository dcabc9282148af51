/*
 * Builds the business-card editing form: it finds the field views, fills them from formData when
 * the page is opened with isEdit, and registers each field as its own group in a FlashScheduler in
 * a fixed order. The URL field can be typed in, or filled from a scan that CaptureActivity returns
 * under request code 32. When editing closes, NameCard01PublishTask runs, and isAllDataSet checks
 * the required fields and the sign-in state. Fields such as intent, formData, dataSaved,
 * currentEditView and the layout references are not declared here and come from the superclass.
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

/**
 * 名片编辑页
 * 
 *
 */
public class NameCardActivity01 extends NewBaseEditActivity2 implements QrActionListener {
	String addrText;
    /**
     * Tag used for this class's log lines.
     */
    static String TAG3 = NameCardActivity01.class.getSimpleName();
    /**
     * 称谓和地址输入栏
     */
    NewEditView titleView, addressView;

    /**
     *   名字输入栏
     */
    NewEditView nameView;
    /**
     *   职位输入栏
     */
    NewEditView positionView;
    /**
     *   公司输入栏
     */
    NewEditView companyView;
    /**
     *   手机输入栏
     */
    NewEditView mobileView;
    /**
     *   座机输入栏
     */
    NewEditView telView;
    /**
     *   邮箱输入栏
     */
    NewEditView emailView;
    LinearLayout moreLayout;
    /**
     * 输入网址的编辑框
     */
    MyUriEditView uriView;
    LinearLayout picLayout;
    /**
     * 用于保存的原始的称呼
     */
    private String titleValue;
    /**
     * 用于保存的原始的名字
     */
    private String orgValue;
    /**
     * 用于保存的原始的公司
     */
    private String cnameValue;
    /**
     * 用于保存的原始的 职位 的值
     */
    private String jobValue;
    /**
     * 用于保存的原始的 手机 的值
     */
    private String mobileValue;
    /**
     * 用于保存的原始的 座机 的值
     */
    private String telValue;
    /**
     * 用于保存的原始的 邮箱的值
     */
    private String emailValue;
    /**
     * 用于保存的原始的 网址 的值
     */
    private String siteValue;
    /**
     * 用于保存的原始的 地址 的值
     */
    private String addressValue;


    /**
     * 此处是跳转到二维码扫描页面处理
     */
    @Override
    public void getToQr(View view) {
        // Request code 32 must match the check in onActivityResult.
        startActivityForResult(new Intent(this, CaptureActivity.class), 32);
    }

    String titleText, nameText, jobText, companyText, mobileText, telText, emailText,
            addressText, siteText, cachedUri; 

    /**
     * 此处是进入网址输入的处理
     */
    @Override
    public void getToInput(View view) {
        // currentEditView already names the URL field by the time its edit begins.
        currentEditView = uriView;
        uriView.beginEdit();
    }

    /**
     * 等扫描页面返回时的处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent, as from a scan closed without a result, is ignored; a result without
        // a "uri" extra passes null to setUri.
        if (requestCode == 32 && data != null) {
            String scanResult = data.getStringExtra("uri");
            Log.i(TAG3, "onActivityResult uri" + scanResult);
            uriView.setUri(scanResult);
        }
    }

    @Override
    protected final void onEditClosed() {
       Log.i(TAG3,"saveDataWithPic");
        // The superclass step runs before the publish task starts.
        super.onEditClosed();
        new NameCard01PublishTask(this).execute("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_namecard_01);
        // dataSaved comes from isEdit and busy from isShakeIconChange; the stored values are read
        // from formData only in edit mode.
        if (intent != null) {
            dataSaved = intent.getBooleanExtra("isEdit", false);
            busy = intent.getBooleanExtra("isShakeIconChange", false);
            if (dataSaved) {
                titleValue = formData.get("title");
                orgValue = formData.get("org");
                cnameValue = formData.get("cname");
                jobValue = formData.get("job");
                mobileValue = formData.get("mobile");
                telValue = formData.get("tel");
                emailValue = formData.get("email");
                siteValue = formData.get("site");
                addressValue = formData.get("addr");
            }
        }

        rootLayout = (TestRelativLayout) findViewById(R.id.root_layout_namecard01);
        scrollView = (ObserverScrollView) findViewById(R.id.scrollview);
        toolButton = (Button) findViewById(R.id.btn_tools);
        popupLayout = (RelativeLayout) findViewById(R.id.layout_popup);
        filterContainer = (AllFilterImageContainer) popupLayout.findViewById(R.id.filter_image_container);
        imageView = (GestureImageView) popupLayout.findViewById(R.id.selected_image);
        // The filter container is connected to the popup and the image view before scrollView is
        // given it.
        filterContainer.setContainer(popupLayout);
        filterContainer.setEditImage(imageView);
        filterContainer.setImageListener(this);
        rootLayout.setListener(this);
        scrollView.setImageContainer(filterContainer);
        previewView = findViewById(R.id.view_background_namecard01);
        overlayView = findViewById(R.id.iv_loading);
        titleView = (NewEditView) findViewById(R.id.title_namecard01);
        picLayout = (LinearLayout) findViewById(R.id.layout_image);
        nameView = (NewEditView) findViewById(R.id.namecard01_name);
        positionView = (NewEditView) findViewById(R.id.namecard01_position);
        companyView = (NewEditView) findViewById(R.id.namecard01_company);
        mobileView = (NewEditView) findViewById(R.id.namecard01_mobile);
        telView = (NewEditView) findViewById(R.id.namecard01_tel);
        emailView = (NewEditView) findViewById(R.id.namecard01_email);
        addressView = (NewEditView) findViewById(R.id.namecard01_address);
        uriView = (MyUriEditView) findViewById(R.id.namecard01_url);
        // Each text field reports selections back to this activity, and the URL field also uses
        // this activity as its picker data source.
        titleView.setSelectionCallback(this);
        nameView.setSelectionCallback(this);
        positionView.setSelectionCallback(this);
        companyView.setSelectionCallback(this);
        mobileView.setSelectionCallback(this);
        telView.setSelectionCallback(this);
        emailView.setSelectionCallback(this);
        addressView.setSelectionCallback(this);
        uriView.setPickerData(this);
        uriView.setSelectionCallback((NewEditSelectionCallback) this);
        moreLayout = (LinearLayout) findViewById(R.id.layout_more);
        toolButton.setOnClickListener(new NameCard01PublishListener(this));
        picLayout.setOnClickListener(new NameCard01CloseListener(this));
        moreLayout.setOnClickListener(new NameCard01SaveListener(this));
        if (dataSaved) {
            // The title is overwritten only when the stored value is non-empty; otherwise the
            // layout's default stays.
            if (!titleValue.equals(""))
                titleView.setText(titleValue);
            
           Log.i(TAG3,"mscname"+cnameValue);
           // Form keys fill fields as follows: org goes to the name field, cname to the position
           // field and job to the company field.
           nameView.setText(orgValue);
           positionView.setText(cnameValue);
           companyView.setText(jobValue);
           mobileView.setText(mobileValue);
           telView.setText(telValue);
           emailView.setText(emailValue);
           addressView.setText(addressValue);
           uriView.setUri(siteValue);
        }

        // Nine groups are added, one field each, in this order, and start is called only after the
        // last one.
        editSession = new FlashScheduler(resultHandler);
        editSession.addGroup(new Flashable[] { titleView });
        editSession.addGroup(new Flashable[] { nameView });
        editSession.addGroup(new Flashable[] { positionView });
        editSession.addGroup(new Flashable[] { companyView });
        editSession.addGroup(new Flashable[] { addressView });
        editSession.addGroup(new Flashable[] { mobileView });
        editSession.addGroup(new Flashable[] { telView });
        editSession.addGroup(new Flashable[] { uriView });
        editSession.addGroup(new Flashable[] { emailView });
        editSession.start();
    }

    @Override
    protected final boolean isAllDataSet() {
        // Checks run in order and stop at the first empty required field: with a name but no
        // position, only the position message appears and false is returned. With all four filled,
        // a user who is not logged in gets showMarkedDialog and false.
        boolean flag = false;
        if (nameView.length() <= 0) {
            UiUtils.showMessageDialog(this, "您好，请设置名字！");
        } else if (positionView.length() <= 0) {
            UiUtils.showMessageDialog(this, "您好，请设置职位名称！");
        } else if (companyView.length() <= 0) {
            UiUtils.showMessageDialog(this, "您好，请设置公司名称！");
        } else if (mobileView.length() <= 0) {
            UiUtils.showMessageDialog(this, "您好，请设置电话号码！");
        } else if (UILApplication.isLoggedIn) {
            flag = true;
        } else {
            UiUtils.showMarkedDialog(this);
        }
        return flag;
    }

}

/*
 * Drives the edit screen for one name-card layout. onCreate reads the edit flag from the launching
 * intent and maps four colour style ids out of a JSON style list. It then wires the text inputs
 * and two gesture image views to the shared filter container and registers every input with a
 * FlashScheduler. A colour style tints seven icon drawables through changeColor, and styleIndex
 * holds which style applyCurrentStyle applies next, so repeated calls cycle through all four. In
 * edit mode the saved formData values refill the inputs and the saved style id chooses the tint;
 * closing the edit starts NameCard04PublishTask.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.obnolia.ibeacon.utils.JsonUtils;
import com.obnolia.ibeacon.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 名片Activity
 */
public class NameCardActivity04 extends NewBaseEditActivity2 implements QrActionListener {
	String addrText;
	String bgImagePath;
	String emailText;
	String jobText;
	String mobileText;
	String nameText;
	String orgText;
	String qqText;
	String qrImagePath;
	String siteText;
	String titleText;
	String wxText;
    NewEditView nameEdit;
    NewEditView jobEdit;
    NewEditView orgEdit;
    NewEditView mobileEdit;
    NewEditView wxEdit;
    NewEditView emailEdit;
    NewEditView qqEdit;
    MyUriEditView siteEdit;
    NewEditView addrEdit;

    /**
     * Background and QR image holders on the card; both are registered with the FlashScheduler and
     * receive formData image URLs in edit mode.
     */
    GestureImageView bgImageView;
    GestureImageView qrImageView;

    /**
     * Replaced by a fresh pair on every changeColor call, so they only ever hold the objects from
     * the most recent tint.
     */
    Paint paint;
    Canvas canvas;


    ImageView iconView1;
    ImageView iconView2;
    ImageView iconView3;
    ImageView iconView4;
    ImageView iconView5;
    ImageView iconView6;
    ImageView colorIcon;
    String extraText;
    static String TAG4 = NameCardActivity04.class.getSimpleName();

    /**
     * RGB components in 0–255; changeColor divides each by 255 and uses it as a per-channel
     * multiplier, so white icon pixels take exactly these values.
     */
    int[] deepBlueTint = new int[]{31, 30, 79};
    int[] purpleTint = new int[]{195, 172, 130};
    int[] blueTint = new int[]{148, 197, 202};
    int[] blackTint = new int[]{0, 0, 1};


    LinearLayout topLayout;
    LinearLayout bottomPanel;
    /**
     * Ranges over 1–4 and names the style applyCurrentStyle will apply next: 1 褐色, 2 蓝色, 3 黑色, 4
     * 深蓝.
     */
    int styleIndex = 1;
    /**
     * Each is filled from the style entry carrying the matching Chinese name and stays null if
     * none of the first four entries has that name.
     */
    String blueStyleId, deepBlueStyleId, blackStyleId, purpleStyleId;
    /**
     * Each map comes from one JSON object and is read through its "name" and "id" keys.
     */
    private List<Map<String, String>> styleList = new ArrayList<Map<String, String>>();
    private List<Map<String, String>> editStyleList = new ArrayList<Map<String, String>>();

    /**
     * Saved card values copied out of formData; they are set only in edit mode and are pushed into
     * the inputs by setupListeners.
     */
    private String title, cname, job, org, mobile, wx, email, qq, site, addr, bgImageUrl, qrImageUrl;
    String purpleStyleId1;
    NewEditView titleEdit;
    LinearLayout backLayout;

    public void shielding_name_card02_bg(View v) {
        Log.i("test", "shielding_att_tem02_bg");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.namecard04_edit);
        Intent intent = getIntent();

        if (intent != null) {
            // Both extras default to false when absent, so a plain launch is treated as creating a
            // new card.
            dataSaved = intent.getBooleanExtra("isEdit", false);
            busy = intent.getBooleanExtra("isShakeIconChange", false);

            if (dataSaved) {
                // formData holds the saved card keyed by field name; note the name comes from
                // "cname" and the background from "bgimg".
                styleId = formData.get("styleId");
                title = formData.get("title");

                // 拿到背景链接
                bgImageUrl = formData.get("bgimg");
                qrImageUrl = formData.get("qr");
                cname = formData.get("cname");

                job = formData.get("job");
                org = formData.get("org");
                mobile = formData.get("mobile");
                wx = formData.get("wx");
                email = formData.get("email");
                qq = formData.get("qq");
                site = formData.get("site");
                addr = formData.get("addr");


                // The loop reads exactly indexes 0 to 3, so the list needs at least four entries;
                // an entry whose name matches none of the four leaves its id unset, and a repeated
                // name overwrites the earlier id.
                editStyleList = JsonUtils.jsonArrayToList(formData.get("styles"));
                for (int i = 0; i < 4; i++) {

                    if (editStyleList.get(i).get("name").equals("蓝色")) {
                        blueStyleId = editStyleList.get(i).get("id");
                    } else if (editStyleList.get(i).get("name").equals("深蓝")) {
                        deepBlueStyleId = editStyleList.get(i).get("id");
                    } else if (editStyleList.get(i).get("name").equals("黑色")) {
                        blackStyleId = editStyleList.get(i).get("id");
                    } else if (editStyleList.get(i).get("name").equals("褐色")) {
                        purpleStyleId = editStyleList.get(i).get("id");
                    }
                }

                Log.i(TAG4, "mapmsstylesidget" + styleId);
                Log.i(TAG4, "msstyles" + styles);
            } else {

                Log.i(TAG4, "styles" + styles);
                // Same name-to-id mapping as the edit branch, but over the styles string of the
                // new card.
                styleList = JsonUtils.jsonArrayToList(styles);


                for (int i = 0; i < 4; i++) {

                    if (styleList.get(i).get("name").equals("蓝色")) {
                        blueStyleId = styleList.get(i).get("id");
                    } else if (styleList.get(i).get("name").equals("深蓝")) {
                        deepBlueStyleId = styleList.get(i).get("id");
                    } else if (styleList.get(i).get("name").equals("黑色")) {
                        blackStyleId = styleList.get(i).get("id");
                    } else if (styleList.get(i).get("name").equals("褐色")) {
                        purpleStyleId = styleList.get(i).get("id");
                    }
                }


                // styleIndex is set to the slot whose apply method matches the first entry's
                // colour, for example 蓝色 gives 2 and applyCurrentStyle then runs applyBlueStyle,
                // which moves styleIndex on to 3.
                if (styleList.get(0).get("name").equals("蓝色")) {
                    styleIndex = 2;
                } else if (styleList.get(0).get("name").equals("深蓝")) {
                    styleIndex = 4;
                } else if (styleList.get(0).get("name").equals("黑色")) {
                    styleIndex = 3;
                } else if (styleList.get(0).get("name").equals("褐色")) {
                    styleIndex = 1;
                }
            }
        }


        rootLayout = (TestRelativLayout) findViewById(R.id.root_container);
        scrollView = (ObserverScrollView) findViewById(R.id.scroll_view);
        toolButton = (Button) findViewById(R.id.btnMakecard);

        popupLayout = (RelativeLayout) findViewById(R.id.imageGroup);

        filterContainer = (AllFilterImageContainer) popupLayout.findViewById(R.id.filter_container);
        imageView = (GestureImageView) popupLayout.findViewById(R.id.edit_image);

        // The popup's filter container is told its container, its editing image and this activity
        // as listener before the scroll view and the gesture views are handed it.
        filterContainer.setContainer(popupLayout);
        filterContainer.setEditImage(imageView);
        filterContainer.setImageListener(this);

        rootLayout.setListener(this);
        scrollView.setImageContainer(filterContainer);

        previewView = findViewById(R.id.box_frame);
        overlayView = findViewById(R.id.edit_view);

        titleEdit = (NewEditView) findViewById(R.id.cd02_tiltle_input);
        backLayout = (LinearLayout) findViewById(R.id.btnBack);
        nameEdit = (NewEditView) findViewById(R.id.cd02_name_input);
        jobEdit = (NewEditView) findViewById(R.id.cd02_duty_input);
        orgEdit = (NewEditView) findViewById(R.id.cd02_company_input);
        mobileEdit = (NewEditView) findViewById(R.id.cd02_mobile_input);
        wxEdit = (NewEditView) findViewById(R.id.cd02_wechat_input);
        emailEdit = (NewEditView) findViewById(R.id.cd02_email_input);
        qqEdit = (NewEditView) findViewById(R.id.cd02_qq_input);
        siteEdit = (MyUriEditView) findViewById(R.id.cd02_uri_input);
        addrEdit = (NewEditView) findViewById(R.id.cd02_addr_input);

        titleEdit.setSelectionCallback(this);

        nameEdit.setSelectionCallback(this);
        jobEdit.setSelectionCallback(this);
        orgEdit.setSelectionCallback(this);
        mobileEdit.setSelectionCallback(this);
        wxEdit.setSelectionCallback(this);
        emailEdit.setSelectionCallback(this);
        qqEdit.setSelectionCallback(this);
        siteEdit.setPickerData(this);
        siteEdit.setSelectionCallback(this);
        addrEdit.setSelectionCallback(this);

        qrImageView = (GestureImageView) findViewById(R.id.cd02_qr_image_rec);
        // Both gesture views get filterContainer through their a method; the background view also
        // gets the popup's editing imageView.
        qrImageView.a(filterContainer);
        bgImageView = (GestureImageView) findViewById(R.id.cd02_bg_image_rec);
        bgImageView.a(imageView);
        bgImageView.a(filterContainer);

        iconView1 = (ImageView) findViewById(R.id.cd02_phone_icon);
        iconView2 = (ImageView) findViewById(R.id.cd02_wechat_icon);
        iconView3 = (ImageView) findViewById(R.id.cd02_email_icon);
        iconView4 = (ImageView) findViewById(R.id.cd02_qq_icon);
        iconView5 = (ImageView) findViewById(R.id.cd02_website_icon);
        iconView6 = (ImageView) findViewById(R.id.cd02_addr_icon);

        topLayout = (LinearLayout) findViewById(R.id.cd02_top_layout);
        bottomPanel = (LinearLayout) findViewById(R.id.cd02_duty_layout);
        // Alpha 200 of 255 leaves the bottom panel's background roughly 78 percent opaque.
        bottomPanel.getBackground().setAlpha(200);
        colorIcon = (ImageView) findViewById(R.id.cd02_color_icon);
        // Has to follow every findViewById above, because it installs listeners, sets icon bitmaps
        // and writes saved text into these views.
        setupListeners();

        // Each input goes into its own single-member group in this order: title, background, QR,
        // job, name, organisation, then the contact fields; start runs only after all twelve are
        // added.
        editSession = new FlashScheduler(resultHandler);
        editSession.addGroup(new Flashable[]{titleEdit});
        editSession.addGroup(new Flashable[]{bgImageView});
        editSession.addGroup(new Flashable[]{qrImageView});
        editSession.addGroup(new Flashable[]{jobEdit});
        editSession.addGroup(new Flashable[]{nameEdit});
        editSession.addGroup(new Flashable[]{orgEdit});
        editSession.addGroup(new Flashable[]{mobileEdit});
        editSession.addGroup(new Flashable[]{wxEdit});
        editSession.addGroup(new Flashable[]{emailEdit});
        editSession.addGroup(new Flashable[]{qqEdit});
        editSession.addGroup(new Flashable[]{siteEdit});
        editSession.addGroup(new Flashable[]{addrEdit});
        editSession.start();
    }


    private void setupListeners() {

        toolButton.setOnClickListener(new NameCard04PublishListener(this));


        backLayout.setOnClickListener(new NameCard04CloseListener(this));

        topLayout.setOnClickListener(new NameCard04SaveListener(this));

        // A new card applies the style picked from the first style entry in onCreate.
        if (dataSaved == false) {


            Log.i(TAG4, "whatcololr:" + styleIndex);

            applyCurrentStyle();

        } else {
            // For a saved card, the entry whose id equals the saved styleId decides the tint; if
            // no entry among the first four matches, no tint is applied and styleIndex stays 1.
            for (int i = 0; i < 4; i++) {
                if (editStyleList.get(i).get("id").equals(styleId)) {

                    if (editStyleList.get(i).get("name").equals("蓝色")) {
                        applyBlueStyle();
                    } else if (editStyleList.get(i).get("name").equals("深蓝")) {
                        applyDeepBlueStyle();
                    } else if (editStyleList.get(i).get("name").equals("黑色")) {
                        applyBlackStyle();
                    } else if (editStyleList.get(i).get("name").equals("褐色")) {
                        applyPurpleStyle();
                    }
                }
            }


        }


        colorIcon.setOnClickListener(new NameCard04ActionListener(this));

        if (dataSaved) {
            // An empty saved title leaves whatever the layout already shows in titleEdit.
            if (!title.equals("")) {

                titleEdit.setText(title);
            }

            nameEdit.setText(cname);
            jobEdit.setText(job);
            orgEdit.setText(org);
            mobileEdit.setText(mobile);
            wxEdit.setText(wx);
            emailEdit.setText(email);
            qqEdit.setText(qq);
            siteEdit.setUri(site);
            addrEdit.setText(addr);
            // Both saved image URLs are passed to imageLoader.a together with the target gesture
            // view and the shared options.
            imageLoader.a(bgImageUrl, bgImageView, imageLoaderOptions);
            imageLoader.a(qrImageUrl, qrImageView, imageLoaderOptions);
        }
    }

    //深蓝
    private void applyDeepBlueStyle() {
        // Tints every icon with deepBlueTint, then sets styleIndex to 1 so the next
        // applyCurrentStyle moves on to 褐色.
        colorIcon.setImageBitmap(changeColor(R.drawable.card04_form_zy,
                deepBlueTint));

        iconView1.setImageBitmap(changeColor(R.drawable.card04_form_phone1, deepBlueTint));

        iconView2.setImageBitmap(changeColor(
                R.drawable.card04_form_wechat1, deepBlueTint));

        iconView3.setImageBitmap(changeColor(
                R.drawable.card04_form_email1, deepBlueTint));

        iconView4.setImageBitmap(changeColor(R.drawable.card04_form_qq1,
                deepBlueTint));
        iconView5.setImageBitmap(changeColor(
                R.drawable.card04_form_site1, deepBlueTint));
        iconView6.setImageBitmap(changeColor(R.drawable.card04_form_addr1,
                deepBlueTint));

        styleIndex = 1;
    }

    //褐色
    private void applyPurpleStyle() {
        // Tints with purpleTint (the 褐色 style) and sets styleIndex to 2, which makes 蓝色 the next
        // style in the cycle.
        colorIcon.setImageBitmap(changeColor(R.drawable.card04_form_zy,
                purpleTint));

        iconView1.setImageBitmap(changeColor(R.drawable.card04_form_phone1,
                purpleTint));

        iconView2.setImageBitmap(changeColor(
                R.drawable.card04_form_wechat1, purpleTint));

        iconView3.setImageBitmap(changeColor(
                R.drawable.card04_form_email1, purpleTint));

        iconView4.setImageBitmap(changeColor(R.drawable.card04_form_qq1,
                purpleTint));
        iconView5.setImageBitmap(changeColor(
                R.drawable.card04_form_site1, purpleTint));
        iconView6.setImageBitmap(changeColor(R.drawable.card04_form_addr1,
                purpleTint));

        styleIndex = 2;

    }

    //蓝色
    private void applyBlueStyle() {
        // Tints with blueTint and sets styleIndex to 3, which makes 黑色 the next style in the
        // cycle.
        colorIcon.setImageBitmap(changeColor(R.drawable.card04_form_zy,
                blueTint));

        iconView1.setImageBitmap(changeColor(R.drawable.card04_form_phone1,
                blueTint));

        iconView2.setImageBitmap(changeColor(
                R.drawable.card04_form_wechat1, blueTint));

        iconView3.setImageBitmap(changeColor(
                R.drawable.card04_form_email1, blueTint));

        iconView4.setImageBitmap(changeColor(R.drawable.card04_form_qq1,
                blueTint));
        iconView5.setImageBitmap(changeColor(
                R.drawable.card04_form_site1, blueTint));
        iconView6.setImageBitmap(changeColor(R.drawable.card04_form_addr1,
                blueTint));

        styleIndex = 3;
    }

    //黑色
    private void applyBlackStyle() {
        // Tints with blackTint and sets styleIndex to 4, which closes the cycle back to 深蓝; with
        // {0,0,1} white pixels become (0,0,1) and render nearly black.
        colorIcon.setImageBitmap(changeColor(R.drawable.card04_form_zy,
                blackTint));

        iconView1.setImageBitmap(changeColor(R.drawable.card04_form_phone1,
                blackTint));

        iconView2.setImageBitmap(changeColor(
                R.drawable.card04_form_wechat1, blackTint));

        iconView3.setImageBitmap(changeColor(
                R.drawable.card04_form_email1, blackTint));

        iconView4.setImageBitmap(changeColor(R.drawable.card04_form_qq1,
                blackTint));
        iconView5.setImageBitmap(changeColor(
                R.drawable.card04_form_site1, blackTint));
        iconView6.setImageBitmap(changeColor(R.drawable.card04_form_addr1,
                blackTint));

        styleIndex = 4;
    }

    @Override
    protected final void onEditClosed() {
        // The base class runs its own close handling first, then the publish task is started with
        // an empty string argument.
        Log.i(TAG4, "saveDataWithPic");
        super.onEditClosed();
        NameCard04PublishTask saveCardTask = new NameCard04PublishTask(this);
        String flag = "";
        saveCardTask.execute(flag);
    }

    @Override
    protected final boolean isAllDataSet() {

        // Saving is refused, and the marked dialog shown, whenever UILApplication.isLoggedIn is
        // false.
        if (!UILApplication.isLoggedIn) {

            // The marked dialog is shown from here, and false returns without checking any field.
            UiUtils.showMarkedDialog(this);
            return false;
        }
        return true;
    }

    // Cycles to the next colour style
    public final void applyCurrentStyle() {
        // Because each apply method writes the following index, calls run 褐色, 蓝色, 黑色, 深蓝 and back
        // to 褐色.
        if (styleIndex == 1) {
            applyPurpleStyle();
        } else if (styleIndex == 2) {
            applyBlueStyle();
        } else if (styleIndex == 3) {
            applyBlackStyle();
        } else if (styleIndex == 4) {
            applyDeepBlueStyle();
        }
    }

    /**
     * Returns a new bitmap the size and config of the drawable, drawn through a colour matrix that
     * scales red, green and blue by tint/255 and leaves alpha as is.
     */
    public Bitmap changeColor(int id1, int[] tint) {
        Bitmap oldbmp = BitmapFactory.decodeResource(this.getResources(), id1);
        Bitmap bmp = Bitmap.createBitmap(oldbmp.getWidth(), oldbmp.getHeight(),
                oldbmp.getConfig()); // 创建一个新的和SRC长度宽度一样的位图
        canvas = new Canvas(bmp);
        paint = new Paint();
        float r = tint[0];
        float g = tint[1];
        float b = tint[2];
        ColorMatrix cMatrix = new ColorMatrix();
        // A 4×5 colour matrix in row-major order: rows produce R, G, B, A and the fifth column of
        // each row is a constant offset, all zero here.
        float[] colorCircleR = new float[20];
        colorCircleR[0] = r / 255;
        colorCircleR[1] = 0;
        colorCircleR[2] = 0;
        colorCircleR[3] = 0;
        colorCircleR[4] = 0;

        colorCircleR[5] = 0;
        // With deepBlueTint the green multiplier is 30/255, about 0.118, so a white pixel comes
        // out as (31, 30, 79) and black stays black.
        colorCircleR[6] = g / 255;
        colorCircleR[7] = 0;
        colorCircleR[8] = 0;
        colorCircleR[9] = 0;

        colorCircleR[10] = 0;
        colorCircleR[11] = 0;
        colorCircleR[12] = b / 255;
        colorCircleR[13] = 0;
        colorCircleR[14] = 0;

        colorCircleR[15] = 0;
        colorCircleR[16] = 0;
        colorCircleR[17] = 0;
        // Alpha passes through with factor 1, so transparent parts of the icon stay transparent.
        colorCircleR[18] = 1;
        colorCircleR[19] = 0;

        cMatrix.set(colorCircleR);
        ColorMatrixColorFilter colorFilterdsd = new ColorMatrixColorFilter(
                colorCircleR);
        paint.setColorFilter(colorFilterdsd);
        Matrix matrix = new Matrix();
        // An identity Matrix draws the source at its own size and origin, filling the new bitmap
        // exactly.
        canvas.drawBitmap(oldbmp, matrix, paint);
        return bmp;
    }
    @Override
    public void getToInput(View v) {
        // Makes the site field the current edit target before starting its edit.
        currentEditView = siteEdit;
        siteEdit.beginEdit();
    }

    @Override
    public void getToQr(View v) {
        // Request code 32 is the one onActivityResult matches to read the scanned URI.
        startActivityForResult(new Intent(this, CaptureActivity.class), 32);

    }
    public void hiddenEditBg(View view) {
        Log.i(TAG4, "hiddenEditBg");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; a result with no intent is skipped, and an intent
        // without the "uri" extra passes null to setUri.
        if (requestCode == 32 && data != null) {
            String uri4 = data.getStringExtra("uri");
            Log.i(TAG4, "onActivityResult uri" + uri4);
            siteEdit.setUri(uri4);
        }
    }
}

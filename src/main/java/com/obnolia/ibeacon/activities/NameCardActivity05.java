/*
 * Lets the user fill in a name-card template with a background image, a QR image, text fields and
 * one of four color styles, then publishes the card in the background. onCreate reads the
 * launching Intent. In edit mode it loads the saved values and the style list from formData;
 * otherwise it parses the styles JSON. It then binds the views, calls setupViews to wire
 * listeners, tint the swatch and prefill the fields, and registers every editable view with a
 * FlashScheduler. The current color lives in colorIndex, which restoreColor and the set*Color
 * methods update together with the swatch bitmap. isAllDataSet reports the first missing input in
 * a dialog, and onEditClosed starts an asynchronous publish task.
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
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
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

public class NameCardActivity05 extends NewBaseEditActivity2 implements QrActionListener{
	String bgImagePath;
	String nameText;
	String qrImagePath;
    ImageView iconQ;
    ImageView iconR;
    ImageView iconS;
    GestureImageView qrImageView;
    GestureImageView bgImageView;
    LinearLayout topLayout;
    ImageView colorSwatch;
    ImageView styleIconBlue;
    ImageView styleIconGreen;
    LinearLayout bottomLayout;
    ImageView styleIconYellow;
    ImageView styleIconRed;

    String titleValue, bgImageValue, qrValue, nameValue, jobValue, orgValue,
            mobileValue, wxValue, emailValue, qqValue, siteValue, addrValue;

    int colorIndex = 1; //当前模板，1:蓝色，2:绿色，3：黄色，4：红色
    String lastValue;
    GestureDetector gestureDetector;
    static String TAG5 = NameCardActivity05.class.getSimpleName();

    /**
     * Server ids of the four color styles, filled in onCreate by matching each style entry's name
     * against the four Chinese color names.
     */
    String blueStyleId;
    String greenStyleId;
    String yellowStyleId;
    String redStyleId;
    /**
     * Style entries parsed from the styles JSON for a new card; editStyleList holds the entries
     * taken from formData when an existing card is edited. The loops below read indexes 0 to 3, so
     * each list must hold at least four entries or get throws IndexOutOfBoundsException.
     */
    private List<Map<String, String>> styleList = new ArrayList<Map<String, String>>();
    private List<Map<String, String>> editStyleList = new ArrayList<Map<String, String>>();

    final Handler handler = new NameCard05Handler(this);

    NewEditView nameEdit;
    NewEditView jobEdit;
    NewEditView companyEdit;
    NewEditView phoneEdit;
    NewEditView wechatEdit;
    NewEditView emailEdit;
    NewEditView qqEdit;
    MyUriEditView uriEdit;
    NewEditView addressEdit;
    NewEditView titleEdit;

    /**
     * Replaced on every changeColor call by a new Paint and a new Canvas over the new bitmap.
     */
    Paint paint;
    Canvas canvas;
    /**
     * Bitmap of the swatch drawable as the layout supplied it, captured in onCreate before
     * setupViews recolors the swatch.
     */
    Bitmap cardBitmap;

    /**
     * Per-channel scale factors for changeColor, each in 0 to 255, in red, green, blue order.
     */
    int[] blueRgb = {109, 136, 192};
    int[] greenRgb = {108, 163, 161};
    int[] yellowRgb = {203, 181, 79};
    int[] redRgb = {242, 54, 111};

    /**
     * Saved card values read from formData in edit mode and copied into the edit views by
     * setupViews.
     */
    private String cardName;
    String titleText;
    private String bgImageUrl;
    private String qrImageUrl;
    String jobText;
    String orgText;
    String mobileText;
    String wxText;
    String emailText;
    String qqText;
    String siteText;
    String addrText;

    /**
     * Must run after onCreate has looked up every view it dereferences. For a new card it calls
     * restoreColor, which moves colorIndex one step forward; onCreate has already set colorIndex
     * to the step before the first style, so the swatch ends up showing that first style. In edit
     * mode it instead finds the editStyleList entry whose id equals styleId and applies the color
     * named there.
     */
    private void setupViews() {
        gestureDetector = new GestureDetector(this, new NameCard05GestureListener(this));

        // Three click targets each get a listener that holds this activity: the tool button, the
        // top layout and the bottom holder layout.
        toolButton.setOnClickListener(new NameCard05PublishClickListener(this));
        topLayout.setOnClickListener(new NameCard05CloseClickListener(this));
        bottomLayout.setOnClickListener(new NameCard05ActionClickListener(this));

        if (!dataSaved) {
            restoreColor();
        } else {
            // Scans exactly four entries. If no id matches, or the matching name is none of the
            // four colors, the swatch keeps the layout's image and colorIndex stays at its default
            // of 1.
            for (int i = 0; i < 4; i++) {
                if (editStyleList.get(i).get("id").equals(styleId)) {
                    if (editStyleList.get(i).get("name").equals("绿色")) {
                        setGreenColor();
                    } else if (editStyleList.get(i).get("name").equals("黄色")) {
                        setYellowColor();
                    } else if (editStyleList.get(i).get("name").equals("红色")) {
                        setRedColor();
                    } else if (editStyleList.get(i).get("name").equals("蓝色")) {
                        setBlueColor();
                    }
                }
            }
        }
        colorSwatch.setOnTouchListener(new NameCard05TouchListener(this));
        if (dataSaved) {
            // titleText comes from formData and must be non-null here because equals is called on
            // it; an empty title keeps the layout's default title.
            if (!titleText.equals("")) {
                titleEdit.setText(titleText);
            }
            Log.i(TAG5, "mscname" + cardName);
            nameEdit.setText(cardName);
            jobEdit.setText(jobText);
            companyEdit.setText(orgText);
            phoneEdit.setText(mobileText);
            wechatEdit.setText(wxText);
            emailEdit.setText(emailText);
            qqEdit.setText(qqText);
            uriEdit.setText(siteText);
            addressEdit.setText(addrText);
            imageLoader.displayImage(bgImageUrl, bgImageView, imageLoaderOptions);
            imageLoader.displayImage(qrImageUrl, qrImageView, imageLoaderOptions);
        }
    }

    /**
     * Each set*Color method tints the swatch and stores its own color number in colorIndex, so
     * restoreColor can step on from there.
     */
    private void setBlueColor() {
        colorSwatch.setImageBitmap(changeColor(R.drawable.name_card_init_swatch, blueRgb));
        colorIndex = 1;
    }

    private void setGreenColor() {
        Log.i(TAG5, "whatecolor=green1:" + colorIndex);
        colorSwatch.setImageBitmap(changeColor(R.drawable.name_card_init_swatch, greenRgb));
        colorIndex = 2;
        Log.i(TAG5, "whatecolor=green2:" + colorIndex);
    }

    private void setYellowColor() {
        colorSwatch.setImageBitmap(changeColor(R.drawable.name_card_init_swatch, yellowRgb));
        colorIndex = 3;
    }

    private void setRedColor() {
        Log.i(TAG5, "whatecolor=red1:" + colorIndex);
        colorSwatch.setImageBitmap(changeColor(R.drawable.name_card_init_swatch, redRgb));
        colorIndex = 4;
        Log.i(TAG5, "whatecolor=red2" + colorIndex);
    }

    /**
     * Runs the base close handling first, then starts the publish task, which gets this activity
     * and one empty-string argument.
     */
    @Override
    protected final void onEditClosed() {
        // 异步发布
        Log.i(TAG5, "saveDataWithPic");
        super.onEditClosed();
        NameCard05PublishTask asyncPublish = new NameCard05PublishTask(this);
        asyncPublish.execute("");

    }

    /**
     * Checks run in a fixed order and stop at the first gap: background image, QR image, name,
     * job, company, phone, then login. Only the first failing check shows a dialog, so several
     * empty fields are reported one at a time, and the login dialog appears only once everything
     * else is filled.
     */
    @Override
    protected final boolean isAllDataSet() {
        if (bgImageView.s()) {
            UiUtils.showMessageDialog(NameCardActivity05.this,"您好，请设置背景图片！");
            return false;
        }else if(qrImageView.s()){
            UiUtils.showMessageDialog(NameCardActivity05.this,"您好，请设置二维码图片！");
            return false;
        }else if(nameEdit.length() <= 0){
            UiUtils.showMessageDialog(NameCardActivity05.this,"您好，请设置名字！");
            return false;
        }else if(jobEdit.length() <= 0){
            UiUtils.showMessageDialog(NameCardActivity05.this,"您好，请设置职位名称！");
            return false;
        }else if(companyEdit.length() <= 0){
            UiUtils.showMessageDialog(NameCardActivity05.this,"您好，请设置公司名称！");
            return false;
        }else if(phoneEdit.length() <= 0){
            UiUtils.showMessageDialog(NameCardActivity05.this,"您好，请设置电话号码！");
            return false;
        }else if (!UILApplication.isLoggedIn) {
            UiUtils.showMarkedDialog(NameCardActivity05.this);
            return false;
        }
        return true;
    }

    /**
     * Advances one step around the cycle blue, green, yellow, red, blue. For example, colorIndex 1
     * shows green and becomes 2, and 4 shows blue and becomes 1. A value outside 1 to 4 changes
     * nothing.
     */
    public final void restoreColor() {
        if (colorIndex == 1) {
            setGreenColor();
        } else if (colorIndex == 2) {
            setYellowColor();
        } else if (colorIndex == 3) {
            setRedColor();
        } else if (colorIndex == 4) {
            setBlueColor();
        }
    }

    /**
     * Decodes the resource afresh on each call and draws it onto a blank bitmap with the same size
     * and config through a color-matrix filter, so the resource image itself is never altered.
     */
    public Bitmap changeColor(int bitmapId, int[] rgb) {
        Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                bitmapId);
        Bitmap alteredBitmap = Bitmap.createBitmap(bmp.getWidth(),
                bmp.getHeight(), bmp.getConfig());
        canvas = new Canvas(alteredBitmap);

        paint = new Paint();
        // 按RGB比例重新着色，透明度固定为0.85
        float colorMatrix[] = {
                (float) rgb[0] / 255, 0.0f, 0.0f, 0.0f, 0.0f,
                0.0f, (float) rgb[1] / 255, 0.0f, 0.0f, 0.0f,
                0.0f, 0.0f, (float) rgb[2] / 255, 0.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 0.85f, 0.0f
        };

        ColorMatrix colorScale = new ColorMatrix();
        colorScale.set(colorMatrix);

        // The filter multiplies each channel by its factor and alpha by 0.85, with no offsets.
        // With blueRgb, an opaque white pixel (255, 255, 255, 255) becomes about (109, 136, 192,
        // 217).
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(bmp, new Matrix(), paint);
        return alteredBitmap;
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
        Intent intent = new Intent(NameCardActivity05.this, CaptureActivity.class);
        // Request code 32 is the value onActivityResult matches to accept the scanned text.
        startActivityForResult(intent, 32);
    }
    public void shielding_name_card05_bg(View view) {
        Log.i("test", "shielding_att_tem02_bg");
    }
    public void hiddenEditBg(View view) {
        Log.i(TAG5,"hiddenEditBg");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted as long as data is present; the "uri" extra replaces the URI
        // field's text.
        if (requestCode == 32 && data != null) {
            String uri = data.getStringExtra("uri");
            Log.i(TAG5,"onActivityResult uri"+uri);
            uriEdit.setText(uri);
        }
    }

    /**
     * setContentView must come before the findViewById calls, and every view must be bound before
     * setupViews runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_card_template05);
        // 如果是编辑则初始化数据
        Intent intent = getIntent();
        if (intent != null) {
            // isEdit chooses between loading a saved card from formData and starting a new card
            // from the styles JSON; isShakeIconChange is stored in busy.
            dataSaved = intent.getBooleanExtra("isEdit", false);
            busy = intent.getBooleanExtra("isShakeIconChange", false);
            if (dataSaved) {
                styleId = formData.get("styleId");
                titleText = formData.get("title");
                bgImageUrl = formData.get("bgimg");
                qrImageUrl = formData.get("qr");
                Log.i(TAG5,"getqr"+qrImageUrl);
                cardName = formData.get("cname");
                Log.i(TAG5, "mscnameget" + cardName);
                jobText = formData.get("job");
                orgText = formData.get("org");
                mobileText = formData.get("mobile");
                wxText = formData.get("wx");
                emailText = formData.get("email");
                qqText = formData.get("qq");
                siteText = formData.get("site");
                addrText = formData.get("addr");
                // The saved card's style list arrives as a JSON string under "styles", and each
                // entry's name decides which color's id field receives its id.
                editStyleList = JsonUtils.jsonArrayToList(formData.get("styles"));
                for (int i = 0; i < 4; i++) {
                    if (editStyleList.get(i).get("name").equals("红色")) {
                        redStyleId = editStyleList.get(i).get("id");
                    } else if (editStyleList.get(i).get("name").equals("绿色")) {
                        greenStyleId = editStyleList.get(i).get("id");
                    } else if (editStyleList.get(i).get("name").equals("蓝色")) {
                        blueStyleId = editStyleList.get(i).get("id");
                    } else if (editStyleList.get(i).get("name").equals("黄色")) {
                        yellowStyleId = editStyleList.get(i).get("id");
                    }
                }
                Log.i(TAG5, "mapmsstylesidget"+styleId);
                Log.i(TAG5, "msstyles" + styles);
            } else {
                Log.i(TAG5, "styles" + styles);
                styleList = JsonUtils.jsonArrayToList(styles);
                for (int i = 0; i < 4; i++) {
                    if (styleList.get(i).get("name").equals("红色")) {
                        redStyleId = styleList.get(i).get("id");
                    } else if (styleList.get(i).get("name").equals("绿色")) {
                        greenStyleId = styleList.get(i).get("id");
                    } else if (styleList.get(i).get("name").equals("蓝色")) {
                        blueStyleId = styleList.get(i).get("id");
                    } else if (styleList.get(i).get("name").equals("黄色")) {
                        yellowStyleId = styleList.get(i).get("id");
                    }
                }
                // colorIndex is set to the color just before the first listed style, so that
                // restoreColor in setupViews advances onto it. For example, a first style named
                // red gives 3, which restoreColor turns into setRedColor.
                if (styleList.get(0).get("name").equals("红色")) {
                    colorIndex = 3;
                } else if (styleList.get(0).get("name").equals("绿色")) {
                    colorIndex = 1;
                } else if (styleList.get(0).get("name").equals("蓝色")) {
                    colorIndex = 4;
                } else if (styleList.get(0).get("name").equals("黄色")) {
                    colorIndex = 2;
                }
            }
        }
        // 基本视图
        rootLayout = (TestRelativLayout)findViewById(R.id.root_layout);
        scrollView = (ObserverScrollView) findViewById(R.id.name_card_scroll_view);
        toolButton = (Button)findViewById(R.id.activity_tools);

        popupLayout = (RelativeLayout) findViewById(R.id.popupLayout);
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
        titleEdit = (NewEditView)findViewById(R.id.name_card_title);
        topLayout = (LinearLayout) findViewById(R.id.top_layout);
        nameEdit = (NewEditView)findViewById(R.id.name_card_name);

        jobEdit = (NewEditView)findViewById(R.id.name_card_job);
        companyEdit = (NewEditView)findViewById(R.id.name_card_company);
        phoneEdit = (NewEditView)findViewById(R.id.name_card_phone);
        wechatEdit = (NewEditView)findViewById(R.id.name_card_wechat);
        emailEdit = (NewEditView)findViewById(R.id.name_card_email);
        qqEdit = (NewEditView)findViewById(R.id.name_card_qq);
        uriEdit = (MyUriEditView)findViewById(R.id.name_card_uri);
        addressEdit = (NewEditView)findViewById(R.id.name_card_address);

        titleEdit.setSelectionCallback(this);
        nameEdit.setSelectionCallback(this);
        jobEdit.setSelectionCallback(this);
        companyEdit.setSelectionCallback(this);
        phoneEdit.setSelectionCallback(this);
        wechatEdit.setSelectionCallback(this);
        emailEdit.setSelectionCallback(this);
        qqEdit.setSelectionCallback(this);
        uriEdit.setPickerData(this);
        uriEdit.setSelectionCallback(this);

        addressEdit.setSelectionCallback(this);
        qrImageView = (GestureImageView)findViewById(R.id.name_card_qr_image);
        qrImageView.a(filterContainer);

        bgImageView = (GestureImageView)findViewById(R.id.name_card_bg_image);
        bgImageView.a(imageView);
        bgImageView.a(filterContainer);

        styleIconBlue = (ImageView)findViewById(R.id.name_card_template_blue);
        styleIconGreen = (ImageView)findViewById(R.id.name_card_template_green);
        styleIconYellow = (ImageView)findViewById(R.id.name_card_template_yellow);
        styleIconRed = (ImageView)findViewById(R.id.name_card_template_red);

        // 图标
        iconQ = (ImageView)findViewById(R.id.name_card_icon_q);
        iconR = (ImageView)findViewById(R.id.name_card_icon_r);
        iconS = (ImageView)findViewById(R.id.name_card_icon_s);

        bottomLayout = (LinearLayout) findViewById(R.id.holder_layout);

        // 颜色选择区按钮
        colorSwatch = (ImageView)findViewById(R.id.svSwatch);
        // Read before setupViews replaces the swatch image.
        cardBitmap = ((BitmapDrawable)colorSwatch.getDrawable()).getBitmap();

        setupViews();

        // Every editable view, including both image views, becomes its own single-item group,
        // added in this order; start is called only after all twelve groups are registered.
        editSession = new FlashScheduler(resultHandler);
        editSession.addGroup(new Flashable[]{titleEdit});
        editSession.addGroup(new Flashable[]{bgImageView});
        editSession.addGroup(new Flashable[]{qrImageView});
        editSession.addGroup(new Flashable[]{nameEdit});
        editSession.addGroup(new Flashable[]{jobEdit});
        editSession.addGroup(new Flashable[]{companyEdit});
        editSession.addGroup(new Flashable[]{phoneEdit});
        editSession.addGroup(new Flashable[]{wechatEdit});
        editSession.addGroup(new Flashable[]{emailEdit});
        editSession.addGroup(new Flashable[]{qqEdit});
        editSession.addGroup(new Flashable[]{uriEdit});
        editSession.addGroup(new Flashable[]{addressEdit});
        editSession.start();
    }
}

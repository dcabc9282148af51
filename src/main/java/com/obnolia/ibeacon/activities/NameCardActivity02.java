/*
 * Edits a business-card form with a title, a background image, a QR image, nine contact fields and
 * a color theme that recolors the row icons. onCreate reads the launch intent. In edit mode it
 * loads saved values and the style list from formData; otherwise it parses the inherited styles
 * JSON. Both paths map the four style names to their ids. initContent then wires the button
 * listeners, applies either the saved style or the first color in the cycle, and fills the views
 * in edit mode. isAllDataSet gates publishing, onEditClosed starts the save task, and a QR scan
 * returned through onActivityResult can fill the site field.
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
import android.widget.TextView;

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
import com.obnolia.ibeacon.utils.JsonUtils;
import com.obnolia.ibeacon.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NameCardActivity02 extends NewBaseEditActivity2 implements QrActionListener{
	String addressText;
	String bgImagePath;
	String clientKey;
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

    static String TAG = NameCardActivity02.class.getSimpleName();

    NewEditView titleInput;

    String uuid;
    String major;
    String minor;
    String titleValue;
    String nameValue;
    String jobValue;
    String orgValue;
    String mobileValue;
    String wxValue;
    String emailValue;
    String qqValue;
    String siteValue;
    private String bgImg;
    private String qr;
    private String title;

    private String cname;
    private String job;
    private String org;
    private String mobile;
    private String wx;
    private String email;
    private String qq;
    private String site;
    private String addr;

    /**
     * Style ids found by matching each style's name in onCreate; each stays null if no entry
     * carries that name.
     */
    String blueStyleId;
    String redStyleId;
    String greenStyleId;
    String yellowStyleId;

    /**
     * Parsed from the inherited styles JSON when a new card is created; each map is read here for
     * its "name" and "id" keys.
     */
    private List<Map<String, String>> stylesList = new ArrayList<Map<String, String>>();

    /**
     * Parsed from formData's "styles" value in edit mode; initContent searches it for the saved
     * styleId.
     */
    private List<Map<String, String>> editStylesList = new ArrayList<Map<String, String>>();

    LinearLayout saveLayout;
    LinearLayout closeLayout;
    LinearLayout editLayout;

    GestureImageView bgImage;
    GestureImageView qrImage;

    NewEditView nameInput;
    NewEditView jobInput;
    NewEditView companyInput;
    NewEditView phoneInput;
    NewEditView wechatInput;
    NewEditView emailInput;
    NewEditView qqInput;
    MyUriEditView siteInput;
    NewEditView addressInput;

    TextView changeColorButton;

    Paint colorPaint;
    Canvas colorCanvas;

    ImageView phoneIcon;

    ImageView wechatIcon;
    ImageView emailIcon;
    ImageView qqIcon;
    ImageView siteIcon;
    ImageView addressIcon;
    ImageView colorIcon;

    /**
     * Per-channel tints passed to changeColor, one 0–255 value each for red, green and blue.
     */
    int[] blueRgb = {0xae, 0xfd, 0xfc};
    int[] greenRgb = {0xa9, 0xcb, 0x65};
    int[] yellowRgb = {0xe8, 0xa5, 0x45};
    int[] redRgb = {0xf9, 0xb2, 0xac};

    /**
     * Current theme as recorded by the apply methods: 1 blue, 2 green, 3 yellow, 4 red.
     * applyNextColor reads it to choose the following color, so a new color needs a matching
     * number in both places.
     */
    int colorIndex = 1;

    String addrValue;

    /**
     * Must run after every view lookup in onCreate, because it dereferences the button, the icon
     * views and the inputs.
     */
    private void initContent() {
        toolButton.setOnClickListener(new NameCard02PublishListener(this));
        closeLayout.setOnClickListener(new NameCard02CloseListener(this));
        saveLayout.setOnClickListener(new NameCard02SaveListener(this));
        // New card: advance from the colorIndex chosen in onCreate. For example, a first style
        // whose name sets redStyleId gives 3, so applyRed runs and leaves 4.
        if (!dataSaved) applyNextColor();
        else {
            // Edit mode: find the entry whose id equals the saved styleId and apply the color its
            // name maps to. editStylesList needs at least four entries, and an id that matches
            // nothing leaves the icons untinted.
            for (int i = 0; i < 4; i++) {
                if (editStylesList.get(i).get("id").equals(styleId)) {
                    if (editStylesList.get(i).get("name").equals("绿色")) {
                        applyGreen();
                    } else if (editStylesList.get(i).get("name").equals("黄色")) {
                        applyYellow();
                    } else if (editStylesList.get(i).get("name").equals("红色")) {
                        applyRed();
                    } else if (editStylesList.get(i).get("name").equals("蓝色")) {
                        applyBlue();
                    }
                }
            }
        }
        changeColorButton.setOnClickListener(new NameCard02ActionListener(this));
        if (dataSaved) {
            // title must be non-null here, and an empty title keeps the view's existing text.
            if (!title.equals("")) titleInput.setText(title);
            Log.i(TAG, "mscname" + cname);
            nameInput.setText(cname);
            jobInput.setText(job);
            companyInput.setText(org);
            phoneInput.setText(mobile);
            wechatInput.setText(wx);
            emailInput.setText(email);
            qqInput.setText(qq);
            siteInput.setText(site);
            addressInput.setText(addr);

            // Images load through imageLoader with the shared imageLoaderOptions; the fields above are
            // filled first from the values read in onCreate.
            imageLoader.displayImage(bgImg, bgImage, imageLoaderOptions);
            imageLoader.displayImage(qr, qrImage, imageLoaderOptions);
        }
    }

    /**
     * Each apply method sets the button background and tints all seven icons with its own array,
     * then records its colorIndex so applyNextColor can step on; blue records 1.
     */
    private void applyBlue() {
        changeColorButton.setBackgroundColor(changeColorButton.getResources().getColor(R.color.ms_ll_blue));
        colorIcon.setImageBitmap(changeColor(R.drawable.card02_form_color, blueRgb));
        phoneIcon.setImageBitmap(changeColor(R.drawable.card02_form_phone, blueRgb));
        wechatIcon.setImageBitmap(changeColor(R.drawable.card02_form_wechat, blueRgb));
        emailIcon.setImageBitmap(changeColor(R.drawable.card02_form_email, blueRgb));
        qqIcon.setImageBitmap(changeColor(R.drawable.card02_form_qq, blueRgb));
        siteIcon.setImageBitmap(changeColor(R.drawable.card02_form_site, blueRgb));
        addressIcon.setImageBitmap(changeColor(R.drawable.card02_form_addr, blueRgb));

        colorIndex = 1;
    }

    private void applyGreen() {
        changeColorButton.setBackgroundColor(changeColorButton.getResources().getColor(R.color.ms_ll_green));
        colorIcon.setImageBitmap(changeColor(R.drawable.card02_form_color, greenRgb));
        phoneIcon.setImageBitmap(changeColor(R.drawable.card02_form_phone, greenRgb));
        wechatIcon.setImageBitmap(changeColor(R.drawable.card02_form_wechat, greenRgb));
        emailIcon.setImageBitmap(changeColor(R.drawable.card02_form_email, greenRgb));
        qqIcon.setImageBitmap(changeColor(R.drawable.card02_form_qq, greenRgb));
        siteIcon.setImageBitmap(changeColor(R.drawable.card02_form_site, greenRgb));
        addressIcon.setImageBitmap(changeColor(R.drawable.card02_form_addr, greenRgb));
        colorIndex = 2;
    }

    private void applyYellow() {
        Log.i(TAG, "whatColor=y" + colorIndex);
        changeColorButton.setBackgroundColor(changeColorButton.getResources().getColor(R.color.ms_ll_yellow));
        colorIcon.setImageBitmap(changeColor(R.drawable.card02_form_color, yellowRgb));
        phoneIcon.setImageBitmap(changeColor(R.drawable.card02_form_phone, yellowRgb));
        wechatIcon.setImageBitmap(changeColor(R.drawable.card02_form_wechat, yellowRgb));
        emailIcon.setImageBitmap(changeColor(R.drawable.card02_form_email, yellowRgb));
        qqIcon.setImageBitmap(changeColor(R.drawable.card02_form_qq, yellowRgb));
        siteIcon.setImageBitmap(changeColor(R.drawable.card02_form_site, yellowRgb));
        addressIcon.setImageBitmap(changeColor(R.drawable.card02_form_addr, yellowRgb));
        colorIndex = 3;
    }

    private void applyRed() {
        Log.i(TAG, "whatColor=r" + colorIndex);
        changeColorButton.setBackgroundColor(changeColorButton.getResources().getColor(R.color.ms_ll_red));
        colorIcon.setImageBitmap(changeColor(R.drawable.card02_form_color, redRgb));
        phoneIcon.setImageBitmap(changeColor(R.drawable.card02_form_phone, redRgb));
        wechatIcon.setImageBitmap(changeColor(R.drawable.card02_form_wechat, redRgb));
        emailIcon.setImageBitmap(changeColor(R.drawable.card02_form_email, redRgb));
        qqIcon.setImageBitmap(changeColor(R.drawable.card02_form_qq, redRgb));
        siteIcon.setImageBitmap(changeColor(R.drawable.card02_form_site, redRgb));
        addressIcon.setImageBitmap(changeColor(R.drawable.card02_form_addr, redRgb));
        colorIndex = 4;
    }

    @Override
    protected final void onEditClosed() {
        Log.i(TAG, "saveDataWithPic");
        // Base close handling runs first, then a fresh save task is executed with an empty string
        // as its only argument.
        super.onEditClosed();
        NameCard02SaveTask task = new NameCard02SaveTask(this);
        task.execute("");
    }

    @Override
    protected final boolean isAllDataSet() {
        //检查背景
        if (bgImage.s()) {
            UiUtils.showMessageDialog(this, "您好，请设置背景图片！");
            return false;
        }

        //检查二维码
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
        setContentView(R.layout.namecard_layout02);
        // Without a launch intent dataSaved keeps its default and no data is read; views are still
        // set up below.
        if (intent != null) {
            // isEdit chooses between loading saved data and starting a new card; isShakeIconChange
            // is stored in the inherited busy flag.
            dataSaved = intent.getBooleanExtra("isEdit", false);
            busy = intent.getBooleanExtra("isShakeIconChange", false);
            if (dataSaved) {
                styleId = formData.get("styleId");
                title = formData.get("title");
                bgImg = formData.get("bgimg");
                qr = formData.get("qr");
                cname = formData.get("cname");
                job = formData.get("job");
                org = formData.get("org");
                mobile = formData.get("mobile");
                wx = formData.get("wx");
                email = formData.get("email");
                qq = formData.get("qq");
                site = formData.get("site");
                addr = formData.get("addr");
                // The saved style list replaces the empty default. The loop below reads its first
                // four entries, so a shorter list throws.
                editStylesList = JsonUtils.jsonArrayToList(formData.get("styles"));
                for (int i = 0; i < 4; i++) {
                    if (editStylesList.get(i).get("name").equals("红色")) {
                        redStyleId = editStylesList.get(i).get("id");
                    } else if (editStylesList.get(i).get("name").equals("绿色")) {
                        greenStyleId = editStylesList.get(i).get("id");
                    } else if (editStylesList.get(i).get("name").equals("蓝色")) {
                        blueStyleId = editStylesList.get(i).get("id");
                    } else if (editStylesList.get(i).get("name").equals("黄色")) {
                        yellowStyleId = editStylesList.get(i).get("id");
                    }
                }
                Log.i(TAG, "mapmsstylesidget" + styleId);
                Log.i(TAG, "msstyles" + styles);

            } else {
                Log.i(TAG, "styles" + styles);
                // Same name-to-id mapping as in edit mode, over the styles parsed for a new card;
                // it too needs at least four entries.
                stylesList = JsonUtils.jsonArrayToList(styles);
                Log.i(TAG, "stylesList:" + stylesList);
                for (int i = 0; i < 4; i++) {
                    if (stylesList.get(i).get("name").equals("红色")) {
                        redStyleId = stylesList.get(i).get("id");
                    } else if (stylesList.get(i).get("name").equals("绿色")) {
                        greenStyleId = stylesList.get(i).get("id");
                    } else if (stylesList.get(i).get("name").equals("蓝色")) {
                        blueStyleId = stylesList.get(i).get("id");
                    } else if (stylesList.get(i).get("name").equals("黄色")) {
                        yellowStyleId = stylesList.get(i).get("id");
                    }
                }
                // The first style's name sets colorIndex to the number just before its own color,
                // so initContent's applyNextColor lands on it. For example, a first style mapped
                // to greenStyleId gives 1, and applyGreen then leaves 2.
                if (stylesList.get(0).get("name").equals("红色")) {
                    colorIndex = 3;
                } else if (stylesList.get(0).get("name").equals("绿色")) {
                    colorIndex = 1;
                } else if (stylesList.get(0).get("name").equals("蓝色")) {
                    colorIndex = 4;
                } else if (stylesList.get(0).get("name").equals("黄色")) {
                    colorIndex = 2;
                }
            }
        }

        // The inherited editing views are found, and the filter container is tied to the popup
        // image view, this activity and the scroll view before any input is wired.
        rootLayout = (TestRelativLayout) findViewById(R.id.root_layout);
        scrollView = (ObserverScrollView) findViewById(R.id.scrollView);
        toolButton = (Button) findViewById(R.id.publish);
        popupLayout = (RelativeLayout) findViewById(R.id.inner_image_layout);
        filterContainer = (AllFilterImageContainer) popupLayout.findViewById(R.id.image_container);
        imageView = (GestureImageView) popupLayout.findViewById(R.id.user_image);
        filterContainer.setContainer(popupLayout);
        filterContainer.setEditImage(imageView);
        filterContainer.setImageListener(this);
        rootLayout.setListener(this);
        scrollView.setImageContainer(filterContainer);
        previewView = findViewById(R.id.bg_edit_view);
        overlayView = findViewById(R.id.chgbg_button);


        titleInput = (NewEditView) findViewById(R.id.cardTitle);//标题

        closeLayout = (LinearLayout) findViewById(R.id.close_edit);


        nameInput = (NewEditView) findViewById(R.id.input_namea);//名字
        jobInput = (NewEditView) findViewById(R.id.input_nameb);//职业
        companyInput = (NewEditView) findViewById(R.id.input_namec);//公司
        phoneInput = (NewEditView) findViewById(R.id.input_named);//电话
        wechatInput = (NewEditView) findViewById(R.id.input_namee);//微信
        emailInput = (NewEditView) findViewById(R.id.input_namef);//邮箱
        qqInput = (NewEditView) findViewById(R.id.input_nameg);//qq
        siteInput = (MyUriEditView) findViewById(R.id.input_nameh);//URL
        addressInput = (NewEditView) findViewById(R.id.input_namei);//地址


        // Every text input reports its selection to this activity.
        titleInput.setSelectionCallback(this);
        nameInput.setSelectionCallback(this);
        jobInput.setSelectionCallback(this);
        companyInput.setSelectionCallback(this);
        phoneInput.setSelectionCallback(this);
        wechatInput.setSelectionCallback(this);
        emailInput.setSelectionCallback(this);
        qqInput.setSelectionCallback(this);
        // siteInput takes this activity both as QrActionListener, whose getToInput and getToQr are
        // implemented below, and as its selection callback; each cast names the interface that
        // call receives.
        siteInput.setPickerData((QrActionListener) this);
        siteInput.setSelectionCallback((NewEditSelectionCallback) this);
        addressInput.setSelectionCallback(this);

        qrImage = (GestureImageView) findViewById(R.id.qrimg);
        // bgImage is linked to both the popup image view and the filter container, while qrImage
        // is linked only to the container.
        qrImage.a(filterContainer);
        bgImage = (GestureImageView) findViewById(R.id.bgimg);
        bgImage.a(imageView);
        bgImage.a(filterContainer);

        changeColorButton = (TextView) findViewById(R.id.changeColor);

        phoneIcon = (ImageView) findViewById(R.id.inputa);
        wechatIcon = (ImageView) findViewById(R.id.inputb);
        emailIcon = (ImageView) findViewById(R.id.inputc);
        qqIcon = (ImageView) findViewById(R.id.inputd);
        siteIcon = (ImageView) findViewById(R.id.inpute);
        addressIcon = (ImageView) findViewById(R.id.inputf);

        colorIcon = (ImageView) findViewById(R.id.click_color);

        saveLayout = (LinearLayout) findViewById(R.id.save);

        editLayout = (LinearLayout) findViewById(R.id.edit_view);
        // An alpha of 150 out of 255 makes the edit panel background partly see-through; the
        // layout must give this view a background.
        editLayout.getBackground().setAlpha(150);
        // Runs only after all lookups above, since it uses those views.
        initContent();

        // Every editable view forms its own group, added in form order before start is called.
        editSession = new FlashScheduler(resultHandler);
        editSession.addGroup(new Flashable[]{titleInput});
        editSession.addGroup(new Flashable[]{bgImage});
        editSession.addGroup(new Flashable[]{qrImage});
        editSession.addGroup(new Flashable[]{nameInput});
        editSession.addGroup(new Flashable[]{jobInput});
        editSession.addGroup(new Flashable[]{companyInput});
        editSession.addGroup(new Flashable[]{phoneInput});
        editSession.addGroup(new Flashable[]{wechatInput});
        editSession.addGroup(new Flashable[]{emailInput});
        editSession.addGroup(new Flashable[]{qqInput});
        editSession.addGroup(new Flashable[]{siteInput});
        editSession.addGroup(new Flashable[]{addressInput});
        editSession.start();
    }

    public void hiddenEditBg(View view) {
        Log.i(TAG, "hiddenEditBg");
    }


    /**
     * Decodes the drawable and redraws it through a 4x5 color matrix that scales red, green and
     * blue by rgb/255 and keeps alpha. A white pixel therefore takes the tint exactly: with
     * blueRgb, 255 × 0xae / 255 gives red 0xae, and black stays black. The result has the source's
     * size and config, and each call replaces colorPaint and colorCanvas.
     */
    public Bitmap changeColor(int channelID, int[] rgb) {
        Bitmap sourceBitmap = BitmapFactory.decodeResource(getResources(), channelID);

        Bitmap bitmap = Bitmap.createBitmap(sourceBitmap.getWidth(),
                sourceBitmap.getHeight(), sourceBitmap.getConfig());

        colorCanvas = new Canvas(bitmap);


        colorPaint = new Paint();
        float colorf[] = {((float) rgb[0]) / 255, 0, 0, 0, 0, 0,
                ((float) rgb[1]) / 255, 0, 0, 0, 0, 0,
                ((float) rgb[2]) / 255, 0, 0, 0, 0, 0, 1, 0};
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.set(colorf);
        colorPaint.setColorFilter(new ColorMatrixColorFilter(colorf));

        colorCanvas.drawBitmap(sourceBitmap, new Matrix(), colorPaint);
        return bitmap;
    }

    // Applies the color that follows the current one in the cycle
    public final void applyNextColor() {
        // Steps 1→2→3→4→1, so blue goes to green, green to yellow, yellow to red and red to blue;
        // any other value changes nothing.
        if (colorIndex == 1) {
            applyGreen();
        } else if (colorIndex == 2) {
            applyYellow();
        } else if (colorIndex == 3) {
            applyRed();
        } else if (colorIndex == 4) {
            applyBlue();
        }
    }

    @Override
    public void getToInput(View v) {
        // Marks siteInput as the view being edited before opening it for input.
        currentEditView = siteInput;
        siteInput.beginEdit();
    }

    @Override
    public void getToQr(View v) {
        // Request code 32 is matched in onActivityResult, which puts the scanned text into the
        // site field.
        Intent i = new Intent(this, CaptureActivity.class);
        startActivityForResult(i, 32);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 32:
                // Only the data intent is checked. Its "uri" extra becomes the site text whatever
                // resultCode is, and a missing extra sets null.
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

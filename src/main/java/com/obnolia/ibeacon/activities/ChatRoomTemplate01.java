/*
 * An edit screen for a chat-room page, built on NewBaseEditActivity2. When dataSaved is set,
 * onCreate restores the title, welcome text, bubble colour code, background interval, animation
 * type and background image URLs from formData. Otherwise it starts with colour 0 and the
 * background panel hidden. It then registers the two text fields as separate groups in a
 * FlashScheduler and starts it. Saved background images become thumbnails in onWindowFocusChanged,
 * once the panel has a measured height, and addImg adds sample thumbnails on request. publish and
 * save validate through isAllDataSet before calling onEditClosed, while colorCode and animType
 * record the choices made by setColorTheme and changeShowAnim.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.polites.android.GestureImageView;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.flash.FlashScheduler;
import com.obnolia.ibeacon.listeners.Flashable;
import com.obnolia.ibeacon.ui.AllFilterImageContainer;
import com.obnolia.ibeacon.ui.NewEditView;
import com.obnolia.ibeacon.ui.ObserverScrollView;
import com.obnolia.ibeacon.ui.TestRelativLayout;
import com.obnolia.ibeacon.utils.UiUtils;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import com.nineoldandroids.view.ViewHelper;

/**
 * Editor for the chat-room template: title and welcome text, bubble colour, background image strip
 * and background animation. onEditClosed publishes through ChatRoomPublishTask.
 */
public class ChatRoomTemplate01 extends NewBaseEditActivity2 implements
        com.polites.android.o {
	String titleText;
	String welcomeText;

    String logTag = ChatRoomTemplate01.class.getSimpleName();
    /**
     * The next colour changeColor will apply. It starts at 1, one past the colour 0 that onCreate
     * sets for a new page.
     */
    int colorIndex = 1;

    /**
     * colorCode holds "C0" to "C10" as set by setColorTheme; animType holds "SLI", "FAD" or "S2L"
     * as set by changeShowAnim.
     */
    String extraText, extraValue, colorCode, tagText, animType;
    private String welcome;
    private String title;
    private String bubbleStyle;
    private String bgInterval;
    private String bgViewValue;
    /**
     * True while startScroll has shifted editBgLayout by scrollX; showContainer and startScroll
     * both read it.
     */
    private boolean containerShown;
    /**
     * Zero means not yet measured. Both values are filled when the first thumbnail is added,
     * because the panel has no height before layout.
     */
    private int bubbleHeight, imageMargin;
    /**
     * Computed once, on the first startScroll call, and reused for every later toggle.
     */
    private int scrollX;
    /**
     * When this is still 0, startScroll sets the seek bar to 30 instead.
     */
    int seekProgress;
    int counter = 1;
    NewEditView titleEdit, welcomeEdit;
    ImageView colorIconLeft, colorIconRight;
    LinearLayout bottomPanel, bgContainer, imageStrip;
    SeekBar scrollSeekBar;
    TextView progressText, hintView;
    private PercentLinearLayout editBgLayout;
    PercentRelativeLayout toolbarLayout;
    PercentLinearLayout optionsLayout;
    private Button slideButton, fadeButton, scaleButton;
    private ImageView directImage, bgPreview;
    /**
     * Background image URLs parsed from the saved "bgimgs" JSON array; they become thumbnails in
     * onWindowFocusChanged.
     */
    private List<String> bgImages = new ArrayList<String>();

    private View.OnFocusChangeListener buttonFocusListener = new TemplateFocusClickListener(this);

    /**
     * Tints both colour icons with bubble_cN and records "CN" as colorCode. A value outside 0 to
     * 10 changes nothing and leaves the previous colorCode in place.
     */
    private void setColorTheme(int color) {
        switch (color) {
            case 0:
                colorIconLeft.getDrawable().setColorFilter(
                        getResources().getColor(com.obnolia.ibeacon.R.color.bubble_c0),
                        PorterDuff.Mode.SRC_IN);
                colorIconRight.getDrawable().setColorFilter(
                        getResources().getColor(com.obnolia.ibeacon.R.color.bubble_c0),
                        PorterDuff.Mode.SRC_IN);
                colorCode = "C0";
                break;
            case 1:
                colorIconLeft.getDrawable().setColorFilter(
                        getResources().getColor(com.obnolia.ibeacon.R.color.bubble_c1),
                        PorterDuff.Mode.SRC_IN);
                colorIconRight.getDrawable().setColorFilter(
                        getResources().getColor(com.obnolia.ibeacon.R.color.bubble_c1),
                        PorterDuff.Mode.SRC_IN);
                colorCode = "C1";
                break;

            case 2:
                colorIconLeft.getDrawable().setColorFilter(
                        getResources().getColor(com.obnolia.ibeacon.R.color.bubble_c2),
                        PorterDuff.Mode.SRC_IN);
                colorIconRight.getDrawable().setColorFilter(
                        getResources().getColor(com.obnolia.ibeacon.R.color.bubble_c2),
                        PorterDuff.Mode.SRC_IN);
                colorCode = "C2";
                break;
            case 3:
                colorIconLeft.getDrawable().setColorFilter(
                        getResources().getColor(com.obnolia.ibeacon.R.color.bubble_c3),
                        PorterDuff.Mode.SRC_IN);
                colorIconRight.getDrawable().setColorFilter(
                        getResources().getColor(com.obnolia.ibeacon.R.color.bubble_c3),
                        PorterDuff.Mode.SRC_IN);
                colorCode = "C3";
                break;
            case 4:
                colorIconLeft.getDrawable().setColorFilter(
                        getResources().getColor(com.obnolia.ibeacon.R.color.bubble_c4),
                        PorterDuff.Mode.SRC_IN);
                colorIconRight.getDrawable().setColorFilter(
                        getResources().getColor(com.obnolia.ibeacon.R.color.bubble_c4),
                        PorterDuff.Mode.SRC_IN);
                colorCode = "C4";
                break;
            case 5:
                colorIconLeft.getDrawable().setColorFilter(
                        getResources().getColor(com.obnolia.ibeacon.R.color.bubble_c5),
                        PorterDuff.Mode.SRC_IN);
                colorIconRight.getDrawable().setColorFilter(
                        getResources().getColor(com.obnolia.ibeacon.R.color.bubble_c5),
                        PorterDuff.Mode.SRC_IN);
                colorCode = "C5";

                break;
            case 6:
                colorIconLeft.getDrawable().setColorFilter(
                        getResources().getColor(com.obnolia.ibeacon.R.color.bubble_c6),
                        PorterDuff.Mode.SRC_IN);
                colorIconRight.getDrawable().setColorFilter(
                        getResources().getColor(com.obnolia.ibeacon.R.color.bubble_c6),
                        PorterDuff.Mode.SRC_IN);
                colorCode = "C6";

                break;
            case 7:
                colorIconLeft.getDrawable().setColorFilter(
                        getResources().getColor(com.obnolia.ibeacon.R.color.bubble_c7),
                        PorterDuff.Mode.SRC_IN);
                colorIconRight.getDrawable().setColorFilter(
                        getResources().getColor(com.obnolia.ibeacon.R.color.bubble_c7),
                        PorterDuff.Mode.SRC_IN);
                colorCode = "C7";
                break;
            case 8:
                colorIconLeft.getDrawable().setColorFilter(
                        getResources().getColor(com.obnolia.ibeacon.R.color.bubble_c8),
                        PorterDuff.Mode.SRC_IN);
                colorIconRight.getDrawable().setColorFilter(
                        getResources().getColor(com.obnolia.ibeacon.R.color.bubble_c8),
                        PorterDuff.Mode.SRC_IN);
                colorCode = "C8";
                break;
            case 9:
                colorIconLeft.getDrawable().setColorFilter(
                        getResources().getColor(com.obnolia.ibeacon.R.color.bubble_c9),
                        PorterDuff.Mode.SRC_IN);
                colorIconRight.getDrawable().setColorFilter(
                        getResources().getColor(com.obnolia.ibeacon.R.color.bubble_c9),
                        PorterDuff.Mode.SRC_IN);
                colorCode = "C9";
                break;
            case 10:
                colorIconLeft.getDrawable().setColorFilter(
                        getResources().getColor(com.obnolia.ibeacon.R.color.bubble_c10),
                        PorterDuff.Mode.SRC_IN);
                colorIconRight.getDrawable().setColorFilter(
                        getResources().getColor(com.obnolia.ibeacon.R.color.bubble_c10),
                        PorterDuff.Mode.SRC_IN);
                colorCode = "C10";
                break;

            default:
                break;
        }

    }

    /**
     * Focuses the button that matches animType. A null or unrecognised value falls back to the
     * slide button.
     */
    private void focusDefaultButton() {
        if (animType == null) {
            slideButton.requestFocus();
        } else {
            if (animType.equals("FAD")) {
                fadeButton.requestFocus();
            } else if (animType.equals("S2L")) {
                scaleButton.requestFocus();
            } else {
                slideButton.requestFocus();
            }
        }
    }

    @Override
    protected final void onEditClosed() {
        Log.i(logTag, "saveDataWithPic");
        // The parent's onEditClosed runs before the publish task starts.
        super.onEditClosed();
        new ChatRoomPublishTask(this).execute("");
    }

    @Override
    public final void a(Bitmap bitmap) {
        Log.i(logTag, "updateBitmap");
        if (bgPreview != null) {
            bgPreview.setImageBitmap(bitmap);
        }
    }

    /**
     * Inserts a sample thumbnail at counts - 1 so the last child of the strip stays last. Its
     * width follows the 640:1040 ratio: a 520 px tall panel gives 640 * 520 / 1040 = 320 px, and
     * multiplying before dividing keeps the integer result exact.
     */
    public void addImg(View view) {
        int counts = imageStrip.getChildCount();
        Log.i(logTag, "add Img counts:" + counts);

        // The panel height is read on the first call only, after layout, when it is no longer 0.
        if (bubbleHeight == 0) {
            bubbleHeight = editBgLayout.getHeight();
            imageMargin = getResources().getDimensionPixelSize(R.dimen.dio10);
        }

        GestureImageView newImage = new GestureImageView(
                getApplicationContext());
        newImage.G();
        // thumbnails keep the 640:1040 aspect ratio of the backgrounds
        LayoutParams param = new LayoutParams(
                640 * bubbleHeight / 1040, bubbleHeight);
        param.rightMargin = imageMargin;
        newImage.setLayoutParams(param);
        newImage.b(true);
        newImage.a(filterContainer);
        newImage.a(imageView);
        newImage.setImageResource(R.drawable.ic_bg_sample);
        newImage.v();
        imageStrip.addView(newImage, counts - 1);
        newImage.requestFocus();

        // counts includes the trailing child, so a count of 6 means this was the sixth thumbnail.
        // The clicked view is then hidden and no more can be added.
        if (counts == 6) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    protected final boolean isAllDataSet() {
        boolean pass = true;

        if (welcomeEdit.length() <= 0) {
            pass = false;
            UiUtils.showMessageDialog(this, "您好，请设置欢迎语！");
        } else {
            // Non-empty input still fails unless UILApplication.isLoggedIn is set.
            if (UILApplication.isLoggedIn) {
                pass = true;
            } else {
                pass = false;
                UiUtils.showMarkedDialog(this);
            }
        }
        return pass;
    }

    public void changeColor(View view) {
        // Cycles through the 11 colours: with colorIndex 10 it applies C10 and moves to 11, which
        // the modulo turns back into 0 on the next tap, applying C0.
        Log.i(logTag, "changeColor:" + colorIndex);
        // cycles through the 11 bubble colours
        colorIndex = colorIndex % 11;
        Log.i(logTag, "changeColor:whatColor%" + colorIndex);
        setColorTheme(colorIndex);
        colorIndex++;
    }

    public void changeShowAnim(View view) {
        // Maps the view's tag "moving", "fading" or "bigger" to SLI, FAD or S2L. A missing or
        // other tag leaves animType unchanged.
        Log.i(logTag, "changeShowAnim");
        String tag = "";
        if (view.getTag() != null) {
            tag = view.getTag().toString();
        }
        if (tag.equals("moving")) {
            animType = "SLI";
        } else if (tag.equals("fading")) {
            animType = "FAD";
        } else if (tag.equals("bigger")) {
            animType = "S2L";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatroom_template01);

        // Restores the saved values from formData before the views are looked up; they are applied
        // to the views further down.
        if (dataSaved) {
            title = formData.get("title");
            welcome = formData.get("welcome");
            bubbleStyle = formData.get("bubbleStyle");
            bgInterval = formData.get("bgInterval");
            bgViewValue = formData.get("bgView");
            Log.i(logTag, "msbgview:" + bgViewValue);

            String bgimgs = formData.get("bgimgs");

            try {
                // A null or malformed "bgimgs" value is caught and only printed. URLs read before
                // the error stay in bgImages.
                JSONArray array = new JSONArray(bgimgs);
                for (int i = 0; i < array.length(); i++) {
                    String value = array.getString(i);
                    bgImages.add(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.i(logTag, "msbgimgs" + bgimgs);
        }

        rootLayout = (TestRelativLayout) findViewById(R.id.test_layout);
        scrollView = (ObserverScrollView) findViewById(R.id.scrollview);
        toolButton = (Button) findViewById(R.id.btn_show_container);
        popupLayout = (RelativeLayout) findViewById(R.id.container_all);
        filterContainer = (AllFilterImageContainer) popupLayout
                .findViewById(R.id.all_filter_content);
        imageView = (GestureImageView) popupLayout.findViewById(R.id.container_image);
        imageView.a(this);
        filterContainer.setContainer(popupLayout);
        filterContainer.setEditImage(imageView);
        filterContainer.setImageListener(this);
        rootLayout.setListener(this);
        scrollView.setImageContainer(filterContainer);

        overlayView = findViewById(R.id.loading_container);
        titleEdit = (NewEditView) findViewById(R.id.edit_msg_title);
        bottomPanel = (LinearLayout) findViewById(R.id.ly_bottomToolBar);
        welcomeEdit = (NewEditView) findViewById(R.id.edit_msg_welcome);
        editBgLayout = (PercentLinearLayout) findViewById(R.id.msg_edit_bg);
        directImage = (ImageView) findViewById(R.id.local_chat_direct);
        colorIconLeft = (ImageView) findViewById(R.id.color_selected);
        colorIconRight = (ImageView) findViewById(R.id.color_selector);
        bgContainer = (LinearLayout) findViewById(R.id.container_edit_template01);
        hintView = (TextView) findViewById(R.id.hint_edit_template01);
        hintView.getBackground().setAlpha(150);


        toolbarLayout = (PercentRelativeLayout) findViewById(R.id.toolbar);
        toolbarLayout.getBackground().setAlpha(220);
        optionsLayout = (PercentLinearLayout) findViewById(R.id.toolbar_options);
        optionsLayout.getBackground().setAlpha(150);
        imageStrip = (LinearLayout) findViewById(R.id.image_strip);
        bgPreview = (ImageView) findViewById(R.id.bg_preview);
        scrollSeekBar = (SeekBar) findViewById(R.id.seekbar_bg_scroll);
        progressText = (TextView) findViewById(R.id.text_seek_progress);
        slideButton = (Button) findViewById(R.id.bg_slide);
        fadeButton = (Button) findViewById(R.id.bg_fade);
        scaleButton = (Button) findViewById(R.id.bg_scale);

        titleEdit.setSelectionCallback(this);
        welcomeEdit.setSelectionCallback(this);
        scrollSeekBar.setOnSeekBarChangeListener(new IntervalSeekBarListener(this));
        slideButton.setOnFocusChangeListener(buttonFocusListener);
        fadeButton.setOnFocusChangeListener(buttonFocusListener);
        scaleButton.setOnFocusChangeListener(buttonFocusListener);

        if (dataSaved) {
            titleEdit.setText(title);
            welcomeEdit.setText(welcome);
            // When dataSaved is set, the saved bgInterval must be a decimal integer string for
            // parseInt.
            scrollSeekBar.setProgress(Integer.parseInt(bgInterval));
            if (bubbleStyle != null) {
                // The number after the "C" is the colour: "C3" gives 3, "C10" gives 10.
                setColorTheme(Integer.parseInt(bubbleStyle.substring(1)));
            } else {
                setColorTheme(0);
            }

            if (bgViewValue != null) {
                if (bgViewValue.equals("SLI")) {
                    slideButton.requestFocus();
                } else if (bgViewValue.equals("FAD")) {
                    fadeButton.requestFocus();
                } else if (bgViewValue.equals("S2L")) {
                    scaleButton.requestFocus();
                }
            }
        } else {
            // A new page starts with the background panel hidden and colour 0, which also sets
            // colorCode to "C0".
            editBgLayout.setVisibility(View.GONE);
            colorIconLeft.getDrawable().setColorFilter(
                    getResources().getColor(com.obnolia.ibeacon.R.color.bubble_c0),
                    PorterDuff.Mode.SRC_IN);
            colorIconRight.getDrawable().setColorFilter(
                    getResources().getColor(com.obnolia.ibeacon.R.color.bubble_c0),
                    PorterDuff.Mode.SRC_IN);
            setColorTheme(0);
        }

        // Each text field is its own single-member group. The scheduler is started only after both
        // groups are added.
        editSession = new FlashScheduler(resultHandler);
        Flashable[] titleGroup = new Flashable[]{titleEdit};
        editSession.addGroup(titleGroup);
        Flashable[] welcomeGroup = new Flashable[]{welcomeEdit};
        editSession.addGroup(welcomeGroup);
        editSession.start();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Acts only when focus is gained, and only while the strip holds its single initial child.
        // Saved images are therefore added once, not on every later focus change.
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            Log.i(logTag, "onWindowFocusChanged");
            if (dataSaved && imageStrip.getChildCount() == 1) {
                for (String value : bgImages) {
                    int counts = imageStrip.getChildCount();
                    Log.i(logTag, "add Img counts:" + counts);

                    if (bubbleHeight == 0) {
                        // By now the layout has run, so the measured height is non-zero;
                        // thumbnails use the same 640:1040 sizing as addImg.
                        bubbleHeight = editBgLayout.getMeasuredHeight();
                        imageMargin = getResources().getDimensionPixelSize(R.dimen.dio10);
                        Log.i(logTag, "msg_editbg height:" + bubbleHeight);
                    }

                    GestureImageView newImage = new GestureImageView(
                            getApplicationContext());

                    LayoutParams param = new LayoutParams(
                            640 * bubbleHeight / 1040, bubbleHeight);
                    param.rightMargin = imageMargin;
                    newImage.setLayoutParams(param);
                    newImage.b(true);

                    newImage.a(filterContainer);
                    newImage.a(imageView);
                    // Each URL loads asynchronously into its own thumbnail through
                    // ImageLoadListener. The thumbnail is added to the strip immediately, before
                    // the image arrives.
                    imageLoader.a(value, imageLoaderOptions,
                            new ImageLoadListener(this, newImage));
                    imageStrip.addView(newImage, counts - 1);

                    // As in addImg, the sixth thumbnail hides the add control, here found by its
                    // id.
                    if (counts == 6) {
                        findViewById(R.id.add_container).setVisibility(View.GONE);
                    }
                }

                // The first saved image is also shown in the large preview.
                if (bgImages.size() > 0) {
                    imageLoader.a(bgImages.get(0), bgPreview, imageLoaderOptions);
                }

            }
        }
    }

    public void publish(View view) {
        // Saved data skips validation. On the first publish it sets dataPrepared, saves through
        // onEditClosed and opens PublishActivity with hasData false. Once already published, it
        // only sends message 14 to resultHandler.
        if (dataSaved || isAllDataSet()) {
            if (!published) {
                dataPrepared = true;
                onEditClosed();
                Intent intent = new Intent(getApplicationContext(),
                        PublishActivity.class);
                intent.putExtra("hasData", false);
                startActivity(intent);
            } else {
                resultHandler.sendEmptyMessage(14);
            }

        }

    }

    public void save(View view) {
        Log.i(logTag, "save");
        // Saves only when validation passes; a failed check leaves its dialog on screen and saves
        // nothing.
        if (isAllDataSet()) {
            onEditClosed();
        }
    }

    /**
     * Toggles the background panel. When the panel reopens while it is scrolled to the options,
     * the button for the current animation is focused again.
     */
    public synchronized void showContainer(View view) {
        if (editBgLayout.getVisibility() == View.VISIBLE) {
            editBgLayout.setVisibility(View.GONE);
        } else {
            editBgLayout.setVisibility(View.VISIBLE);
            if (containerShown) {
                focusDefaultButton();
            }
        }
    }

    public void startScroll(View view) {
        // The first call sets scrollX to the panel width minus the arrow width, for example 720 -
        // 80 = 640. It also sets the seek bar to seekProgress, or 30 if that is 0. Each call then
        // toggles the panel between scrolled by scrollX, with the tapped view mirrored by scaleX
        // -1, and back to 0 with normal scale.
        Log.i(logTag, "startScroll");
        if (scrollX == 0) {
            Log.i(logTag,
                    "bg w:" + editBgLayout.getWidth() + "   direct w:"
                            + directImage.getMeasuredWidth());
            scrollX = editBgLayout.getWidth()
                    - directImage.getMeasuredWidth();

            Log.i(logTag, "startScroll scrollX:" + scrollX);

            if (seekProgress == 0) {
                scrollSeekBar.setProgress(30);
            } else {
                scrollSeekBar.setProgress(seekProgress);
            }
        }

        if (!containerShown) {
            ViewHelper.setScrollX(editBgLayout, scrollX);
            // Mirroring the tapped view flips it so it points back the other way while the panel
            // is shifted.
            ViewHelper.setScaleX(view, -1f);
            focusDefaultButton();
            containerShown = true;
        } else {
            ViewHelper.setScrollX(editBgLayout, 0);
            ViewHelper.setScaleX(view, 1f);
            containerShown = false;
        }
    }
}

/*
 * Inflates an edit-field layout into this RelativeLayout and configures it from the EditViewStyle
 * attributes: horizontal centering, right alignment, a border style and a hint. The constructor
 * reads every attribute before calling initView(), because initView() and then initData() apply
 * them. When no hint attribute is given, the hint falls back to the layout's own hint. The view
 * starts disabled and sends clicks on the root and on the field to one shared handler. It also
 * attaches a hint watcher and loads a hint-disappear animation, whose listener is a separate
 * handler object.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.obnolia.ibeacon.R;

/**
 * 文本输入的控件
 */
public class MyEditView extends RelativeLayout {

    /**
     * 输入框提示内容
     */
    String hint;
    String logTag = MyEditView.class.getSimpleName();

    private View rootView;
    InputEditView inputView;
    EditText editText;
    int index;
    int state = 0;
    private boolean centerHorizontal;
    Animation animation;
    RelativeLayout editContainer;
    private View divider;
    private Context context;
    /**
     * Value 0 keeps the layout's own background; 1 and 2 each pick a border drawable in
     * initData(); any other value behaves like 0.
     */
    private int backgroundStyle;
    private boolean alignRight;

    public MyEditView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        TypedArray a = this.context.obtainStyledAttributes(attrs,
                R.styleable.EditViewStyle);
        centerHorizontal = a.getBoolean(R.styleable.EditViewStyle_isCenterHorizontal, false);

        alignRight = a.getBoolean(R.styleable.EditViewStyle_isAlignRight, false);
        backgroundStyle = a.getInt(R.styleable.EditViewStyle_backgroundStyle, 0);
        hint = a.getString(R.styleable.EditViewStyle_hint);

        Log.i(logTag, "isCenterHorizontal:" + centerHorizontal);

        // Recycled only after every attribute has been read, since the TypedArray may not be used
        // afterwards.
        a.recycle();

        initView();
    }

    /**
     * Updates the field and the stored hint together, so the stored value always matches what the
     * field shows.
     */
    public final void setHint(String hint) {
        if (editText != null) {
            editText.setHint(hint);
            this.hint = hint;
        }
    }

    private void initView() {
        Log.i(logTag, "initView");
        // With no parent passed, the layout root's own layout_ attributes are ignored, and
        // addView() gives it this RelativeLayout's defaults.
        rootView = LayoutInflater.from(this.context).
                inflate(R.layout.my_edit, null);
        addView(rootView);

        editText = (EditText) rootView.findViewById(R.id.myedit_input);
        editContainer = (RelativeLayout) rootView.findViewById(R.id.myedit_inputcontainer);
        divider = editContainer.findViewById(R.id.myeidt_divider);


        if (hint != null) {
            editText.setHint(hint);
        } else {
            // When no hint attribute was supplied, the layout's hint becomes the stored hint, so
            // the layout needs to declare one.
            hint = editText.getHint().toString();
        }

        setEnabled(false);

        // Both the root and the field share one listener, so a tap anywhere in the row reaches the
        // same handler.
        rootView.setOnClickListener(clickListener);
        editText.setOnClickListener(clickListener);

        editText.addTextChangedListener(new HintTextWatcher(this));

        initData();

    }

    /**
     * Initialized before the constructor body runs, so initView() can register it during
     * construction.
     */
    private View.OnClickListener clickListener = new EditClickHandler(this);


    private void initData() {
        Log.i(logTag, "initData");

        // 设置编辑框是否居中
        if (centerHorizontal) {
            // The cast to RelativeLayout.LayoutParams requires the field's parent in the layout to
            // be a RelativeLayout.
            LayoutParams params = (LayoutParams) editText.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
            editText.setLayoutParams(params);
            Log.i(logTag, "padding right:" + editText.getPaddingRight() + "  top:" +
                    editText.getPaddingTop() + " getCompoundDrawablePadding" +
                    editText.getCompoundPaddingRight());

            // 为编辑框设置padding
            editText.setPadding(editText.getCompoundPaddingRight(), 0, 0, 0);
        }

        // 设置编辑框是否靠右对齐
        if (alignRight) {
            LayoutParams params = (LayoutParams) editText.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
            editText.setLayoutParams(params);
        }

        // The animation's listener is already set up as a field, because field initializers
        // complete before initData() is called.
        animation = AnimationUtils.loadAnimation(this.context, R.anim.edittext_hintdisappear);
        animation.setAnimationListener(animationListener);

        // Styles 1 and 2 use opposite border drawables and the same divider colour.
        if (backgroundStyle == 1) {
            editContainer.setBackground(getResources().getDrawable(R.drawable.bord_down_bright_up));
            divider.setBackgroundColor(getResources().getColor(R.color.recomm_gray));
        } else if (backgroundStyle == 2) {
            editContainer.setBackground(getResources().getDrawable(R.drawable.bord_up_bright_down));
            divider.setBackgroundColor(getResources().getColor(R.color.recomm_gray));
        }

    }

    /**
     * Receives this view, so the handler can act on its fields when the animation runs.
     */
    private Animation.AnimationListener animationListener = new EditAnimationListener(this);

}

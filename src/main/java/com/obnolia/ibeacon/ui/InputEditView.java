/*
 * Shows a floating text-entry panel inside this LinearLayout and hides it again. showInput()
 * focuses the inner field and moves the cursor to the end. It then asks the input method for the
 * keyboard, and if that request returns false it posts one retry after 200 ms. hideInput() clears
 * focus and dismisses the keyboard before hiding the panel. Text changes, editor actions and
 * global layout passes each go to a separate handler object built with this view. setTopPosition()
 * places the panel by its top margin, so the panel must sit inside a RelativeLayout.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.utils.ImageUtils;

/**
 * Overlay text panel that starts GONE. showInput() makes it VISIBLE before it requests focus and
 * the keyboard. hideInput() returns it to GONE, and hiddenView is
 * swapped the other way each time.
 */
public class InputEditView extends LinearLayout {

    String logTag = InputEditView.class.getSimpleName();

    /**
     * Top margin last applied by setTopPosition(): the absolute position minus the status bar
     * height.
     */
    private int topOffset;
    int state;
    EditText editText;
    private View hiddenView;
    EditText input;
    private Context context;
    View parentView;
    private android.widget.LinearLayout container;
    InputMethodManager inputMethodManager;
    int maxLength;


    TextView counterView;

    public InputEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Looked up once and used by showInput() and hideInput() to show and hide the keyboard for
        // the inner field.
        inputMethodManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        parentView = (View) getParent();

        // Inflating with no parent drops the layout root's own layout_ parameters; addView() then
        // gives it this LinearLayout's default parameters.
        container = (android.widget.LinearLayout) LayoutInflater.from(this.context).
                inflate(R.layout.my_input, null);
        addView(container);

        input = (EditText) container.findViewById(R.id.myinput_input);
        // Field initializers run after super() returns but before this constructor body, so both
        // handlers already exist when they are registered here.
        input.setOnEditorActionListener(editorActionListener);
        input.addTextChangedListener(textWatcher);

        counterView = (TextView) container.findViewById(R.id.myinput_counter);


        // layoutListener is initialized with the other fields before the constructor body runs, so
        // it is non-null here.
        getViewTreeObserver().

                addOnGlobalLayoutListener(layoutListener);

        // Hidden last, after inflation and listener setup, so the panel is fully built before
        // showInput() first makes it visible.
        setVisibility(GONE);
    }

    private TextWatcher textWatcher = new InputTextWatcher(this);


    private final TextView.OnEditorActionListener editorActionListener = new EditorActionHandler(this);


    public final void showInput() {


        setVisibility(VISIBLE);

        input.requestFocus();
        // Puts the cursor after the last character, so text set through setText() is appended to
        // rather than overwritten.
        if (input.length() > 0) {
            input.setSelection(input.length());
        }

        // 显示键盘，失败时延迟重试
        boolean isshow = inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_FORCED);
        // The result is false when the input method does not accept the request, for example if
        // the field is not yet focused in an attached window; the delayed runnable tries again
        // after layout has had a chance to run.
        if (!isshow) {
            postDelayed(new ShowKeyboardRunnable(this), 200);
        }

        Log.i(logTag, "isshow:" + isshow);


        if (hiddenView != null) {
            hiddenView.setVisibility(GONE);
        }

    }

    /**
     * For example, an absolute position of 300 px with a 60 px status bar gives a top margin of
     * 240 px. The cast requires the panel to be a direct child of a RelativeLayout.
     */
    public final void setTopPosition(int pos) {
        // 需要将状态栏的高度减掉
        int top = ImageUtils.getStatusBarHeight(context);

        Log.i(logTag, "gap:" + top + "  absoluteTop:" + pos);
        topOffset = pos - top;
        Log.i(logTag, "input top:" + topOffset);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.topMargin = (topOffset);
        setLayoutParams(params);
    }

    public final void setEditText(EditText editText) {
        this.editText = editText;
    }

    public final void setText(String text) {
        input.setText(text);
    }

    public final void hideInput() {
        input.clearFocus();
        // Uses the field's window token, so the keyboard is dismissed for whichever window hosts
        // the panel.
        inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), 0);

        setVisibility(GONE);
        if (hiddenView != null) {
            hiddenView.setVisibility(VISIBLE);
        }
        // Asks for a new layout pass after the visibility changes.
        requestLayout();
    }

    /**
     * Replaces every existing filter on the field with one length filter. With a length of 20,
     * typed or pasted text beyond 20 characters is cut off.
     */
    public final void setMaxLength(int length) {
        maxLength = length;
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
        input.setFilters(filters);
    }


    /**
     * 键盘是否显示
     */
    boolean keyboardShown = false;
    boolean keyboardPending = false;
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new GlobalLayoutHandler(this);

    /**
     * Only delegates to the superclass; any adjustment on the keyboard's appearance happens in the
     * global layout handler instead.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t,
                            int r, int b) {

        super.onLayout(changed, l, t, r, b);

    }


}

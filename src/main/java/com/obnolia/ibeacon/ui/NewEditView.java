/*
 * Two views share one slot: textView shows value, or the grey default text when it is empty, while
 * inputView and the counter replace it during editing, and the editing flag decides which are
 * visible. value is the single stored text, kept in step by setText, and finishEditing or
 * valueListener hands it to the selection callback. As a Flashable it asks animHandler to animate
 * on flash, and dispatchDraw paints the orange overlay from flashElapsed.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.listeners.Flashable;

/**
 * 就地编辑的文本栏：平时显示文字（空时显示默认文字），点击后进入编辑，带 GBK 字节计数和限制
 */
public class NewEditView extends LinearLayout implements Flashable {

	public interface OnValueChangedListener {
		void onValueChanged(String value);
	}

	Context context;
	NewEditSelectionCallback editListener;
	InputMethodManager inputMethodManager;
	TextView counterView;
	int bytesPerUnit = 2;
	int maxCount = 30;
	boolean showCountOnly;
	boolean textEmpty = true;
	boolean isFlashing;
	int flashElapsed;
	int flashDuration = 700;
	String value = "";
	String defaultText;
	/** 扫码等从外部设入的值，与输入完成一样交给宿主 */
	OnValueChangedListener valueListener = new OnValueChangedListener() {
		@Override
		public void onValueChanged(String value) {
			if (editListener != null) {
				editListener.onTextSubmitted(value);
			}
		}
	};

	private TextView textView;
	private EditText inputView;
	private boolean editing;
	private NewEditAnimHandler animHandler = new NewEditAnimHandler(this);

	public NewEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditViewStyle);
		defaultText = a.getString(R.styleable.EditViewStyle_hint);
		a.recycle();
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		setOrientation(HORIZONTAL);
		textView = new TextView(context);
		inputView = new EditText(context);
		inputView.setSingleLine(true);
		inputView.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// The filter receives bytesPerUnit and maxCount as they are now; later changes to these
		// fields do not reach it.
		inputView.setFilters(new InputFilter[] { new GbkByteLengthInputFilter(this, bytesPerUnit, maxCount) });
		inputView.addTextChangedListener(new NewEditTextWatcher(this));
		inputView.setOnEditorActionListener(new NewEditEditorActionListener(this));
		inputView.setVisibility(GONE);
		counterView = new TextView(context);
		counterView.setVisibility(GONE);
		addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(inputView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(counterView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		setOnClickListener(new NewEditConfirmClickListener(this));
		getViewTreeObserver().addOnGlobalLayoutListener(new NewEditLayoutListener(this));
		// Shows the default text at once, since value is still empty.
		showText();
	}

	static void initLayout(NewEditView view) {
		view.showText();
	}

	private void showText() {
		if (textEmpty) {
			textView.setText(defaultText == null ? "" : defaultText);
			textView.setTextColor(Color.GRAY);
		} else {
			textView.setText(value);
			textView.setTextColor(Color.BLACK);
		}
	}

	public final void setSelectionCallback(NewEditSelectionCallback callback) {
		editListener = callback;
	}

	/** 设置文字；编辑中由输入框同步过来 */
	public final void setText(CharSequence text) {
		value = text == null ? "" : text.toString();
		textEmpty = TextUtils.isEmpty(value);
		// While editing, only value and textEmpty change; the label is refreshed when editing
		// ends.
		if (!editing) {
			showText();
		}
	}

	public final CharSequence getText() {
		return value;
	}

	/**
	 * Counts the Java chars of value, not the GBK bytes the input filter limits.
	 */
	public final int length() {
		return value.length();
	}

	public final boolean isEmpty() {
		return textEmpty;
	}

	public final void setDefaultText(String text) {
		defaultText = text;
		showText();
	}

	public final boolean isEditing() {
		return editing;
	}

	public final void beginEdit() {
		// Repeated calls while editing return at once, so the field is not reset in the middle of
		// an edit.
		if (editing) {
			return;
		}
		editing = true;
		textView.setVisibility(GONE);
		inputView.setVisibility(VISIBLE);
		counterView.setVisibility(VISIBLE);
		inputView.setText(value);
		inputView.setSelection(inputView.length());
		inputView.requestFocus();
		// The keyboard is requested from a runnable posted to run later on the UI thread, not at
		// once.
		post(new NewEditShowKeyboardRunnable(this));
	}

	public final void exitEditMode() {
		if (!editing) {
			return;
		}
		editing = false;
		inputView.setVisibility(GONE);
		counterView.setVisibility(GONE);
		textView.setVisibility(VISIBLE);
		showText();
	}

	public final void clearEditFocus() {
		inputMethodManager.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
		exitEditMode();
	}

	final void finishEditing() {
		// The keyboard is hidden and edit mode left before the callback, so the callback sees the
		// view showing text again.
		clearEditFocus();
		if (editListener != null) {
			editListener.onTextSubmitted(value);
		}
	}

	@Override
	public boolean isLoaded() {
		// A width above zero means the view has been laid out.
		return getWidth() > 0;
	}

	@Override
	public boolean isFlashable() {
		// Only an empty, idle field that is not already flashing can flash.
		return textEmpty && !editing && !isFlashing;
	}

	@Override
	public void flash() {
		animHandler.sendEmptyMessage(1);
	}

	@Override
	public void setFlashing(boolean flashing) {
		isFlashing = flashing;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (isFlashing && flashElapsed > 0 && flashDuration > 0) {
			// Alpha follows a sine over flashDuration: at 350 of 700 ms it peaks at 90, and at or
			// past the duration it is 0; with flashElapsed 0 nothing is drawn.
			int alpha = (int) (90 * Math.sin(Math.PI * Math.min(flashElapsed, flashDuration) / flashDuration));
			canvas.drawColor(Color.argb(alpha, 255, 160, 0));
		}
	}
}

/*
 * Tracks the largest bottom edge seen across changed layouts and sets keyboardVisible when the
 * current bottom is above it. The flag is reported to the listener on each changed layout.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class TestRelativLayout extends RelativeLayout {

	int maxBottom;
	int lastBottom;
	private OnStateChangedListener listener;

	public TestRelativLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private String simpleName = TestRelativLayout.class.getSimpleName();
	boolean initialized = false;
	boolean keyboardVisible = false;
	int offset = 0;

	public final void setListener(OnStateChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Example: a first layout at bottom 1800 sets maxBottom and reports false, a layout at
		// 1100 reports true, and a return to 1800 reports false again. Layouts that do not change
		// report nothing.
		if (changed) {
			keyboardVisible = false;
			if (initialized) {
				if (maxBottom < b) {
					maxBottom = b;
				} 
			} else {
				initialized = true;
				maxBottom = b;
			}
			if (initialized && maxBottom > b) {
				keyboardVisible = true;
			}
			if (initialized && maxBottom == b && lastBottom < b) {
				keyboardVisible = false;
			}
			lastBottom = b;
			if (listener != null) {
				listener.onStateChanged(keyboardVisible);
			}
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	View.OnClickListener clickListener = new ScrollClickListener(this);

}

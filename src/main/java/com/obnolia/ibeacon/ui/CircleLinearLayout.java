/*
 * A LinearLayout forced to a square, so the side equals the offered width unless the height is
 * bounded more tightly.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CircleLinearLayout extends LinearLayout {

	public CircleLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int requestedWidth = MeasureSpec.getSize(widthMeasureSpec);
		int forcedSize = MeasureSpec.getSize(heightMeasureSpec);

		// Square layout: use the width unless a smaller height is imposed.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || requestedWidth <= forcedSize) {
			forcedSize = requestedWidth;
		}
		super.onMeasure(MeasureSpec.makeMeasureSpec(forcedSize, MeasureSpec.EXACTLY), MeasureSpec
				.makeMeasureSpec(forcedSize, MeasureSpec.EXACTLY));
	}

}

// Stands in for com.zhy.android.percent.support.PercentLinearLayout (percent layouts): the app uses
// it only as a plain LinearLayout, so it is one
// (inflated from layouts through the (Context, AttributeSet) constructor).
package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PercentLinearLayout extends LinearLayout {
	/**
	 * Ignores percent attributes, which the library sizes children by.
	 */
	public PercentLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

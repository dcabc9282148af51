// Stands in for com.zhy.android.percent.support.PercentFrameLayout (percent layouts): the app uses
// it only as a plain FrameLayout, so it is one
// (inflated from layouts through the (Context, AttributeSet) constructor).
package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PercentFrameLayout extends FrameLayout {
	/**
	 * Ignores percent attributes, which the library sizes children by.
	 */
	public PercentFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

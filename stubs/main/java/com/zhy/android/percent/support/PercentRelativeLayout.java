// Stands in for com.zhy.android.percent.support.PercentRelativeLayout (percent layouts): the app uses
// it only as a plain RelativeLayout, so it is one
// (inflated from layouts through the (Context, AttributeSet) constructor).
package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PercentRelativeLayout extends RelativeLayout {
	/**
	 * Ignores percent attributes, which the library sizes children by.
	 */
	public PercentRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

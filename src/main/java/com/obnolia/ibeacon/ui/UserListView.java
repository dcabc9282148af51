package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class UserListView extends ListView implements EnabledCheck {

	private String tag  = "ScrollUpDownFrameLayout";

	public UserListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// true when the list is empty or scrolled to its very top
	@Override
	public final boolean isAtTop() {
		// A first row scrolled partly off the top has a negative top, so it does not count as
		// being at the top.
		return getChildCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() == 0);
	}
}

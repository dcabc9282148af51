package com.obnolia.ibeacon.activities;

import android.support.v4.view.dp;

public final class GuidePageChangeListener implements dp {
	final GuideActivity activity;
	
	public GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}	

	/**
	 * Keeps GuideActivity.pageIndex equal to the int passed here. The other two callbacks do
	 * nothing.
	 */
	public final void a(int paramInt) {
		activity.pageIndex = paramInt;
	}

	public final void a(int paramInt1, float paramFloat, int paramInt2) {
	}

	public final void b(int paramInt) {
	}
}

/*
 * Keeps the guide activity's pageIndex in step with the ViewPager by copying each newly selected
 * position into it. The scroll-progress and scroll-state callbacks are left empty on purpose.
 */
package com.obnolia.ibeacon.activities;

import android.support.v4.view.ViewPager;

public final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final GuideActivity activity;
	
	public GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}	

	public final void onPageSelected(int paramInt) {
		activity.pageIndex = paramInt;
	}

	public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
	}

	public final void onPageScrollStateChanged(int paramInt) {
	}
}

/*
 * Keeps ChartActivity's tabs and data in step with the pager. On each page selection, it stores
 * the index, focuses the matching tab button if one exists, and posts message 4 so that
 * ChartHandler shows cached data or fetches it.
 */
package com.obnolia.ibeacon.activities;

import android.util.Log;

final class ChartPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final ChartActivity activity;
    
    ChartPageChangeListener(ChartActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        Log.i("ChartActivity", "onPageSelected pos:" + position);
        this.activity.pageIndex = position;
        // Guards against having fewer tab buttons than pages; for example, position 3 needs at
        // least 4 children.
        if(this.activity.buttonContainer.getChildCount() >= position + 1) {
            this.activity.buttonContainer.getChildAt(position).requestFocus();
        }

        this.activity.handler.sendEmptyMessage(4);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}

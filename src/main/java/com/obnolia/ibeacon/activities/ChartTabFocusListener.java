/*
 * Moves the pager to a tab's page when that tab gains focus, taking the page from the tag minus
 * 100.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class ChartTabFocusListener implements View.OnFocusChangeListener {
    final ChartActivity activity;
    
    ChartTabFocusListener(ChartActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus) {
            int index = Integer.parseInt(view.getTag().toString()) - 100;
            // Skipped when the page is already current, for example when ChartPageChangeListener
            // itself focused this tab after a swipe.
            if(index != this.activity.pageIndex) {
                this.activity.viewPager.setCurrentItem(index);
            }
        }
    }
}

/*
 * Scrolls a chart page back to its start when its tab is clicked, finding the fragment in
 * beaconList from the tab's tag; for example, tag 101 selects page 1. The entry must already have
 * been created by ChartPagerAdapter.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

import com.obnolia.ibeacon.menu.ChartFragment;

final class ChartTabClickListener implements View.OnClickListener {
    final ChartActivity activity;
    
    ChartTabClickListener(ChartActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // tab tags are offset by 100 from the page index
        int index = Integer.parseInt(view.getTag().toString()) - 100;
        ((ChartFragment)this.activity.beaconList.get(index)).resetScroll();
    }
}

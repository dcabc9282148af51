/*
 * Supplies one ChartFragment per entry in ChartActivity.items. The fragments are cached in
 * beaconList so that ChartHandler and the tab listeners reach the same instances by page index.
 */
package com.obnolia.ibeacon.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obnolia.ibeacon.menu.ChartFragment;

final class ChartPagerAdapter extends FragmentPagerAdapter {
    final ChartActivity chart;
    FragmentManager fragmentManager;
    
    public ChartPagerAdapter(ChartActivity chart, FragmentManager fragmentManager) {
        super(fragmentManager);

        this.chart = chart;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Each position's fragment is created once, stored in beaconList at its position, and reused
     * from the list afterwards.
     */
    @Override
    public final Fragment getItem(int pos) {
        ChartFragment fragment;
        // "Missing" covers both a list shorter than pos + 1 and a null slot. For example, with
        // size 1 and pos 3, indices 1 to 3 are padded with null before index 3 is set.
        if(this.chart.beaconList.size() - 1 < pos || this.chart.beaconList.get(pos) == null) {
            fragment = ChartFragment.newInstance(this.chart.appId);
            // Only the first page gets requestRefresh, and only when needOauth is set.
            if(pos == 0 && this.chart.needOauth) {
                fragment.requestRefresh();
            }

            while(this.chart.beaconList.size() <= pos) {
                this.chart.beaconList.add(null);
            }
            this.chart.beaconList.set(pos, fragment);
        }
        else {
            fragment = (ChartFragment)this.chart.beaconList.get(pos);
        }

        return ((Fragment)fragment);
    }

    @Override
    public final int getCount() {
        // The page count follows items rather than beaconList, which fills in lazily.
        return this.chart.items.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        // The value -2 is PagerAdapter.POSITION_NONE, so notifyDataSetChanged makes the pager
        // treat every item as changed and rebuild its views.
        return -2;
    }
}

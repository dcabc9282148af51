/*
 * Uses ChartActivity's titles array as a per-page cache of chart data. A cache miss records the
 * page in statPageIndex and starts AppStatTask. The resulting message 1 is stored under
 * statPageIndex rather than pageIndex, so the data lands on the page that requested it even if the
 * user has since moved on.
 */
package com.obnolia.ibeacon.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obnolia.ibeacon.menu.ChartFragment;
import com.obnolia.ibeacon.utils.UiUtils;

/**
 * Message 1 stores fetched chart data for the page it was requested for. Message 2 shows an error. Message 4
 * shows the current page from cache or fetches it.
 */
final class ChartHandler extends Handler {
    ChartHandler(ChartActivity activity) {
        super();

        this.activity = activity;
    }

    final ChartActivity activity;

    @Override
    public final void handleMessage(Message msg) {
        if(msg.what == 1) {
            String chartData = msg.obj.toString();
            // Caching the data in titles lets message 4 serve this page again later without a new
            // request.
            this.activity.titles[this.activity.statPageIndex] = chartData;
            ((ChartFragment)this.activity.beaconList.get(this.activity.statPageIndex)).setChartData(chartData);
            this.activity.pagerAdapter.notifyDataSetChanged();
            this.activity.emptyView.setVisibility(View.GONE);
        }
        else if(msg.what == 2) {
            this.activity.emptyView.setVisibility(View.GONE);
            UiUtils.showMessageDialog(this.activity, msg.obj.toString());
        }
        else {
            if(msg.what != 4) {
                return;
            }

            // A null or empty entry counts as not yet fetched. For example, after one successful
            // fetch for page 2, titles[2] holds that page's data and message 4 reuses it.
            if(this.activity.titles[this.activity.pageIndex] != null && this.activity.titles[this.activity.pageIndex].length() > 0) {
                ((ChartFragment)this.activity.beaconList.get(this.activity.pageIndex)).setChartData(this.activity.titles[this.activity.pageIndex]);
                this.activity.pagerAdapter.notifyDataSetChanged();
            }
            else {
                this.activity.emptyView.setVisibility(View.VISIBLE);
                // This must be set before the task starts: AppStatTask reads it to choose the
                // beacon id, and message 1 uses it to store the result.
                this.activity.statPageIndex = this.activity.pageIndex;
                new AppStatTask(this.activity).execute(new String[]{""});
            }
        }
    }
}

/*
 * Handles a click on one chart column: it switches the chart and title to that column, resets the
 * detail scroll, and, while a load is pending, expands the frame and starts the first visitor
 * request at most once through autoLoad.
 */
package com.obnolia.ibeacon.menu;

import android.view.View;

import org.json.JSONException;

final class ChartClickListener implements View.OnClickListener {
    final ChartFragment owner;

    ChartClickListener (ChartFragment chartFragment) {
        this.owner = chartFragment;
    }

    @Override
    public void onClick(View v) {
        // The tag is the column's position, set with setTag(i) in ChartFragment.onCreateView, so
        // it indexes both details and dataArray.
        int index = Integer.parseInt(v.getTag().toString());
        if (this.owner.selectedIndex != index) {
            this.owner.selectedIndex = index;
            owner.columnarView.setData(this.owner.details[index]);
            try {
                owner.titleView.setText(this.owner.dataArray
                        .getJSONObject(index)
                        .getString("label") + "趋势图");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        // This runs on every click, including a repeat click on the column already selected.
        this.owner.detailScroll.reset();

        if (this.owner.loadPending) {
            this.owner.scrollFrame.setExpanded(true);
            if (this.owner.autoLoad) {
                this.owner.autoLoad = false;
                new VisitorsTask(this.owner).execute("");
            }
        }
    }
}

/*
 * Posted to the UI thread when a visitor page comes back empty: it clears the owner's loadPending
 * flag and collapses its scroll frame to match.
 */
package com.obnolia.ibeacon.menu;

final class ChartRefreshRunnable implements Runnable {
    final ChartFragment owner;

    ChartRefreshRunnable(ChartFragment chartFragment) {
        this.owner = chartFragment;
    }

    @Override
    public void run() {
        this.owner.loadPending = false;
        this.owner.scrollFrame.setExpanded(this.owner.loadPending);
    }
}

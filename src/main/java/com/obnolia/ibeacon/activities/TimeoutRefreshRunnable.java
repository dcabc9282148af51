/*
 * Runnable that BeaconTimeoutTask posts to the UI thread so the adapter redraws beacons whose
 * signal was zeroed.
 */
package com.obnolia.ibeacon.activities;

final class TimeoutRefreshRunnable
    implements Runnable
{

    TimeoutRefreshRunnable(BeaconTimeoutTask beacontimeouttask)
    {
    	task=beacontimeouttask;
    }

    @Override
    public final void run()
    {
    	task.activity.beaconAdapter.notifyDataSetChanged();
    }
    	final BeaconTimeoutTask task;

   
}

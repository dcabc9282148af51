/*
 * Runnable that BeaconScanCallback2 posts with runOnUiThread, so the beacon adapter is told of a
 * changed power or signal from the UI thread.
 */
package com.obnolia.ibeacon.activities;

final class ScanRefreshRunnable
    implements Runnable
{

    ScanRefreshRunnable(BeaconScanCallback2 beaconscancallback2)
    {
    	scanner=beaconscancallback2;
    }

    @Override
    public final void run()
    {
    	scanner.activity.beaconAdapter.notifyDataSetChanged();
    }
    	final BeaconScanCallback2 scanner;
}

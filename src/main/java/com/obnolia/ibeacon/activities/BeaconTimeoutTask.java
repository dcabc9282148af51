/*
 * Timer task that ages out silent beacons and restarts the BLE scan. On each run it zeroes the
 * signal of every beacon not seen lately and posts TimeoutRefreshRunnable to redraw the list. It
 * then stops and restarts LE scanning with the activity's leScanCallback.
 */
package com.obnolia.ibeacon.activities;

import com.obnolia.ibeacon.beacon.Beacon;

import java.util.Iterator;
import java.util.TimerTask;

final class BeaconTimeoutTask extends TimerTask {
	BeaconTimeoutTask(MyBeaconActivity mybeaconactivity) {
		activity=mybeaconactivity;
	}

	@Override
	public final void run() {
		// Every exception is caught and dropped, so one failing run does not end the Timer thread
		// and later runs still happen.
		try {
			// The time is read once, so every beacon is compared against the same instant.
			// Example: lastSeen is 10 000 ms old, and 10 000 > 9000, so signal becomes 0.
			long l = System.currentTimeMillis();
			if (activity.beacons != null
					&& activity.beacons.size() > 0) {
				Iterator iterator = activity.beacons.iterator();
				do {
					if (!iterator.hasNext())
						break;
					Beacon beacon = (Beacon) iterator.next();
					// beacons not seen for more than 9 seconds lose their signal
					if (l - beacon.lastSeen > 9000L) {
						beacon.signal = 0;
					}
				} while (true);
				activity.runOnUiThread(new TimeoutRefreshRunnable(this));
			}
			// The scan is restarted on every run, even when beacons is null or empty.
			activity.bluetoothAdapter
					.stopLeScan(activity.leScanCallback);
			activity.bluetoothAdapter
					.startLeScan(activity.leScanCallback);
		} catch (Exception exception) {
		}
	}

	final MyBeaconActivity	activity;
}

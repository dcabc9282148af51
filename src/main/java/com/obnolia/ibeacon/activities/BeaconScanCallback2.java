/*
 * Handles BLE scan results for the user's beacons. For each advertisement from a known device, it
 * parses the frame and finds the stored Beacon whose mac equals the parsed address. It then stamps
 * that beacon's lastSeen, which BeaconTimeoutTask reads. If the power or distance level has
 * changed, it copies the new values and posts ScanRefreshRunnable so the list redraws.
 */
package com.obnolia.ibeacon.activities;

import android.bluetooth.BluetoothDevice;

import com.obnolia.ibeacon.beacon.Beacon;
import com.obnolia.ibeacon.beacon.BeaconFrameParser;

import java.util.Iterator;

/**
 * 信标蓝牙扫描回调
 */
final class BeaconScanCallback2
    implements android.bluetooth.BluetoothAdapter.LeScanCallback
{
    BeaconScanCallback2(MyBeaconActivity mybeaconactivity)
    {
    	activity=mybeaconactivity;
    }

    @Override
    public final void onLeScan(BluetoothDevice bluetoothdevice, int i, byte abyte0[])
    {
        // With an empty beacon list there is nothing to update. A null device name is skipped
        // here, before equals is called on it.
        if(activity.beacons.size() > 0 && bluetoothdevice.getName() != null) {
        	
			// only "TDB" and "WB" devices whose address is among the user's beacons are handled
			if((bluetoothdevice.getName().equals("TDB") || bluetoothdevice.getName().equals("WB")))
	            if(activity.macBuffer.toString().contains(bluetoothdevice.getAddress())){
	            	
	                // The macBuffer check is a substring test on its whole text, so the address
	                // only has to appear somewhere in it. A null result from parse means no beacon
	                // could be read from the advertisement, and the scan is dropped.
	                Beacon beacon = BeaconFrameParser.parse(bluetoothdevice, i, abyte0);
	                if(beacon == null)
	                    return;
	                Iterator iterator = activity.beacons.iterator();
	                
	                do
	                {
	                    if(!iterator.hasNext())
	                        return;
	                    Beacon beacon1 = (Beacon)iterator.next();
	                    // Only the first stored beacon whose mac matches is updated. If none
	                    // matches, the loop reaches the end and returns with no change.
	                    if(!beacon1.mac.equals(beacon.address))
	                        continue;
	                    // lastSeen is refreshed on every matching scan, so BeaconTimeoutTask only
	                    // zeroes a beacon that has not been seen for 9 s.
	                    beacon1.lastSeen = System.currentTimeMillis();
	                    // Example: the stored power is "3" and the signal is 2, while the scan
	                    // reports txPower 3 and distanceLevel 1. The strings are equal but 2
	                    // differs from 1, so both values are copied and a refresh is posted.
	                    if(!beacon1.power.equals(String.valueOf(beacon.txPower)) || beacon1.signal != beacon.distanceLevel)
	                    {
	                        beacon1.power = String.valueOf(beacon.txPower);
	                        beacon1.signal = beacon.distanceLevel;
	                        beacon1.lastSeen = System.currentTimeMillis();
	                        // The scan callback does not arrive on the UI thread, so the adapter
	                        // notification is posted with runOnUiThread.
	                        activity.runOnUiThread(new ScanRefreshRunnable(this));
	                    }
	                    return;
	                } while(true);
	            }
        	  
        }
    }

    	final MyBeaconActivity activity;

}

/*
 * Watches BLE scan results for the one beacon that BeaconSettingActivity is configuring. When a
 * parsed address matches deviceMac, it posts MSG_DEVICE_FOUND, and the handler then starts the
 * GATT connection.
 */
package com.obnolia.ibeacon.activities;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.obnolia.ibeacon.beacon.Beacon;
import com.obnolia.ibeacon.beacon.BeaconFrameParser;

final class BeaconScanCallback implements BluetoothAdapter.LeScanCallback {
    final BeaconSettingActivity activity;
    
    BeaconScanCallback(BeaconSettingActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Devices with null names are skipped before the equals calls, and only names TDB or WB
        // are parsed.
        if(device.getName() != null) {
            if(device.getName().equals("TDB") || device.getName().equals("WB")) {
                Beacon beacon = BeaconFrameParser.parse(device, rssi, scanRecord);
                // A null parse result or a null address is ignored, and matching every callback
                // may post the message more than once.
                if(beacon != null && beacon.address != null) {
                    if(beacon.address.equals(this.activity.deviceMac)) {
                        Log.i(this.activity.logTag, "find device");
                        this.activity.handler.sendEmptyMessage(BeaconSettingActivity.MSG_DEVICE_FOUND);
                    }
                }
            }
        }
    }
}

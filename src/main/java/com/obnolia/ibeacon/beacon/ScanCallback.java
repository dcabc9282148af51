/*
 * Collects candidates during the LE scan: it records devices named TDB or WB whose RSSI is at
 * least -65, each address once, for ScanTimeoutTask to count.
 */
package com.obnolia.ibeacon.beacon;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

final class ScanCallback implements BluetoothAdapter.LeScanCallback {
  final BeaconConnector connector;

  ScanCallback(BeaconConnector controller) {
    this.connector = controller;
  }

  @Override
  public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
    // Devices that advertise no name are skipped before the name comparison.
    if (device.getName() == null) {
      return;
    } else if (device.getName().equals("TDB") || device.getName().equals("WB")) {
      // For example, -70 is ignored and -60 is recorded.
      if (rssi >= -65) {
        Log.i(BeaconConnector.LOG_TAG, "onLeScan rssi:" + rssi);
        String deviceAddress = device.getAddress();
        // The contains check keeps addresses distinct, so the list size counts beacons, not
        // advertisements.
        if (!this.connector.foundAddresses.contains(deviceAddress)) {
          Log.i(BeaconConnector.LOG_TAG, "add device:" + deviceAddress);
          this.connector.foundAddresses.add(deviceAddress);
          Log.i(BeaconConnector.LOG_TAG, "size:" + this.connector.foundAddresses.size());
        }
      }
    }
  }
}

/*
 * Second check-mode read: after the UUID matched, it enables local notification on the major
 * characteristic and reads it, and onCharacteristicRead compares the value.
 */
package com.obnolia.ibeacon.beacon;

import android.util.Log;

final class ReadMajorTask implements Runnable {
  final BeaconGattCallback callback;

  ReadMajorTask(BeaconGattCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    this.callback.connector.enableNotification(this.callback.connector.majorCharacteristic);
    Log.e(BeaconConnector.LOG_TAG, "readCharacteristic mCharacteristicMajor");
    this.callback.connector.readCharacteristic(this.callback.connector.majorCharacteristic);
  }
}

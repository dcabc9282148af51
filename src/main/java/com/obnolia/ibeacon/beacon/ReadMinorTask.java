/*
 * Last check-mode read: reads the minor characteristic, and onCharacteristicRead sends the final
 * onStatus based on its value.
 */
package com.obnolia.ibeacon.beacon;

import android.util.Log;

final class ReadMinorTask implements Runnable {
  final BeaconGattCallback callback;

  ReadMinorTask(BeaconGattCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    this.callback.connector.enableNotification(this.callback.connector.minorCharacteristic);
    Log.e(BeaconConnector.LOG_TAG, "readCharacteristic mCharacteristicMinor");
    this.callback.connector.readCharacteristic(this.callback.connector.minorCharacteristic);
  }
}

/*
 * First check-mode read: reads the UUID characteristic after a successful password read, and
 * onCharacteristicRead compares it with the fixed value.
 */
package com.obnolia.ibeacon.beacon;

import android.util.Log;

final class ReadUuidTask implements Runnable {
  final BeaconGattCallback callback;

  ReadUuidTask(BeaconGattCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    this.callback.connector.enableNotification(this.callback.connector.uuidCharacteristic);
    Log.e(BeaconConnector.LOG_TAG, "readCharacteristic mCharacteristicUuid");
    this.callback.connector.readCharacteristic(this.callback.connector.uuidCharacteristic);
  }
}

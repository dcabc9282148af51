/*
 * Posted after a completed write on fff2; it reads fff3 again, so the reset path loops back into
 * the same read handling.
 */
package com.obnolia.ibeacon.beacon;

import android.util.Log;

final class ReadPasswordTask implements Runnable {
  final BeaconGattCallback callback;

  ReadPasswordTask(BeaconGattCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    callback.connector.enableNotification(this.callback.connector.pwdCharacteristic);
    Log.e(BeaconConnector.LOG_TAG, "readCharacteristic pwd");
    this.callback.connector.readCharacteristic(this.callback.connector.pwdCharacteristic);
  }
}

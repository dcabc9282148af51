/*
 * Runs after a failed password read: writes a fixed twelve-character string to the fff2
 * characteristic, whose write callback posts ReadPasswordTask to try the read again.
 */
package com.obnolia.ibeacon.beacon;

import android.util.Log;

final class ResetPasswordTask implements Runnable {
  final BeaconGattCallback callback;

  ResetPasswordTask(BeaconGattCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    this.callback.connector.enableNotification(this.callback.connector.pwdWriteCharacteristic);
    Log.e(BeaconConnector.LOG_TAG, "writeCharacteristic pwd");
    this.callback.connector.pwdWriteCharacteristic.setValue("000000000000");
    this.callback.connector.writeCharacteristic(this.callback.connector.pwdWriteCharacteristic);
  }
}

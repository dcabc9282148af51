/*
 * Configure step after a successful password read outside check mode: writes the hex-decoded
 * password into the UUID characteristic, which starts the major, minor and config writes, and
 * leaves writeFailed unchanged.
 */
package com.obnolia.ibeacon.beacon;

import android.util.Log;

final class WriteUuidTask implements Runnable {
  final BeaconGattCallback callback;

  WriteUuidTask(BeaconGattCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    this.callback.connector.enableNotification(this.callback.connector.uuidCharacteristic);
    Log.e(BeaconConnector.LOG_TAG, "readCharacteristic pwd succuss");
    this.callback.connector.uuidCharacteristic.setValue(HexUtil.hexToBytes(this.callback.connector.password));
    this.callback.connector.writeCharacteristic(this.callback.connector.uuidCharacteristic);
  }
}

/*
 * Third write of the configure chain: parses minor as a decimal number and writes it as two bytes;
 * its write callback posts ConfigDoneTask.
 */
package com.obnolia.ibeacon.beacon;

import android.util.Log;

final class WriteMinorTask implements Runnable {
  final BeaconGattCallback callback;

  WriteMinorTask(BeaconGattCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    Log.i(BeaconConnector.LOG_TAG, "write minor");
    this.callback.connector.enableNotification(this.callback.connector.minorCharacteristic);
    this.callback.connector.minorCharacteristic.setValue(HexUtil.intToBytes(
        Integer.parseInt(this.callback.connector.minor), 2));
    this.callback.connector.writeCharacteristic(this.callback.connector.minorCharacteristic);
  }
}

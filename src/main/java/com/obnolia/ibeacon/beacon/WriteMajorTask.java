/*
 * Second write of the configure chain, posted after the UUID write callback: parses major as a
 * decimal number and writes it as two bytes; its write callback posts WriteMinorTask.
 */
package com.obnolia.ibeacon.beacon;

import android.util.Log;

final class WriteMajorTask implements Runnable {
  final BeaconGattCallback callback;

  WriteMajorTask(BeaconGattCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    Log.i(BeaconConnector.LOG_TAG, "write major");
    this.callback.connector.enableNotification(this.callback.connector.majorCharacteristic);
    // A major string that is not decimal makes parseInt throw NumberFormatException inside run().
    this.callback.connector.majorCharacteristic.setValue(HexUtil.intToBytes(
        Integer.parseInt(this.callback.connector.major), 2));
    this.callback.connector.writeCharacteristic(this.callback.connector.majorCharacteristic);
  }
}

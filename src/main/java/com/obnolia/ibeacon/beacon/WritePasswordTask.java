/*
 * Start of the configure() path: sets writeFailed before writing, so a disconnect before the chain
 * ends reports the write-failure message; then writes the hex-decoded password into the UUID
 * characteristic, which starts the major and minor writes.
 */
package com.obnolia.ibeacon.beacon;

import android.util.Log;

final class WritePasswordTask implements Runnable {
  final BeaconConnector connector;

  WritePasswordTask(BeaconConnector connector) {
    this.connector = connector;
  }

  @Override
  public final void run() {
    this.connector.writeFailed = true;
    this.connector.enableNotification(this.connector.uuidCharacteristic);
    Log.e(BeaconConnector.LOG_TAG, "readCharacteristic pwd succuss");
    this.connector.uuidCharacteristic.setValue(HexUtil.hexToBytes(this.connector.password));
    this.connector.writeCharacteristic(this.connector.uuidCharacteristic);
  }
}

/*
 * Posted 300 ms after discovery finds fff3; it reads the password characteristic, and the result
 * chooses between check, configure and reset.
 */
package com.obnolia.ibeacon.beacon;

import android.util.Log;

final class ReadPasswordDelayedTask implements Runnable {
  final BeaconConnector connector;

  ReadPasswordDelayedTask(BeaconConnector connector) {
    this.connector = connector;
  }

  @Override
  public final void run() {
    this.connector.enableNotification(this.connector.pwdCharacteristic);
    Log.i(BeaconConnector.LOG_TAG, "readCharacteristic pwd");
    this.connector.readCharacteristic(this.connector.pwdCharacteristic);
  }
}

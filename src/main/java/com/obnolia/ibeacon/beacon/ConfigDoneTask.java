/*
 * Last step of the write chain: writes a one-byte value of 1 to the config characteristic, then
 * cancels the timeout and reports success if nothing has been reported yet.
 */
package com.obnolia.ibeacon.beacon;

import android.util.Log;

final class ConfigDoneTask implements Runnable {
  final BeaconGattCallback callback;

  ConfigDoneTask(BeaconGattCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    Log.i(BeaconConnector.LOG_TAG, "read major and minor");
    this.callback.connector.enableNotification(this.callback.connector.configCharacteristic);
    this.callback.connector.configCharacteristic.setValue(HexUtil.intToBytes(1, 1));
    this.callback.connector.writeCharacteristic(this.callback.connector.configCharacteristic);
    // Success is reported as soon as the write is started, without waiting for its write callback.
    if ((this.callback.connector.listener != null) && (!this.callback.connector.connectFinished)) {
      this.callback.connector.handler.removeCallbacks(this.callback.connector.connectTimeoutTask);
      this.callback.connector.connectFinished = true;
      this.callback.connector.listener.onStatusMessage(true, "配置信标成功");
    }
  }
}

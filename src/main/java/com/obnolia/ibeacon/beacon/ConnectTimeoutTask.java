/*
 * Runs 30 s after connect() and reports a failure only when service 00000101 was not found and no
 * result has been sent yet.
 */
package com.obnolia.ibeacon.beacon;

import android.util.Log;

final class ConnectTimeoutTask implements Runnable {
  final BeaconConnector connector;

  ConnectTimeoutTask(BeaconConnector connector) {
    this.connector = connector;
  }

  @Override
  public final void run() {
    Log.i(BeaconConnector.LOG_TAG, "超时检测");
    if ((this.connector.listener != null) && (!this.connector.serviceFound) && (!this.connector.connectFinished)) {
      Log.i(BeaconConnector.LOG_TAG, "已经超时");
      this.connector.connectFinished = true;
      this.connector.listener.onStatusMessage(false, "获取信标数据错误");
    }
  }
}

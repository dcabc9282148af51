/*
 * Runs every scanIntervalMs after startScan(); it reports the count through onCount and connects
 * only when exactly one address was collected.
 */
package com.obnolia.ibeacon.beacon;

import android.util.Log;

/**
 * 定时检查扫描结果：只发现一个信标时连接，否则重新等待，超过重试次数后停止扫描
 */
final class ScanTimeoutTask implements Runnable {
  final BeaconConnector connector;

  ScanTimeoutTask(BeaconConnector connector) {
    this.connector = connector;
  }

  @Override
  public final void run() {
    // After scanDone is set, any later run does nothing.
    if (!this.connector.scanDone) {
      Log.i(BeaconConnector.LOG_TAG, "scanLeDevice postDelayed retrytime:"
          + this.connector.retryCount);
      int count = this.connector.foundAddresses.size();

      if (this.connector.listener != null) {
        this.connector.listener.onCount(count);
      }
      // Both zero and several addresses clear the list and retry, so each check counts only what
      // arrived during the last interval.
      if (count == 0 || count > 1) {
        this.connector.foundAddresses.clear();
        this.connector.retryCount = (1 + this.connector.retryCount);
        // The retry count goes 1 to 10 with a repost each time; the 11th check stops the scan.
        if (this.connector.retryCount <= 10) {
          this.connector.handler.postDelayed(this, connector.scanIntervalMs);
        } else {
          this.connector.retryCount = 0;
          // Only the several-beacons case calls onError; running out of retries with none found
          // stops silently after the last onCount.
          if (count > 1) {
            this.connector.listener.onError("存在多个信标，确认唯一信标失败");
          }
          this.connector.scanning = false;
          this.connector.bluetoothAdapter.stopLeScan(this.connector.leScanCallback);
        }
      } else {
        this.connector.scanning = false;
        this.connector.scanDone = true;
        this.connector.bluetoothAdapter.stopLeScan(this.connector.leScanCallback);
        this.connector.connect(this.connector.bluetoothAdapter.getRemoteDevice(this.connector.foundAddresses.get(0)));
      }
    }
  }
}

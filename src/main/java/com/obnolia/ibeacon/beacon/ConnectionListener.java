/*
 * Receives every result of the scan, connect, check and configure flow; calls come from the
 * handler thread or from GATT callback threads.
 */
package com.obnolia.ibeacon.beacon;

public abstract interface ConnectionListener {

  //连接和配置结果回调
  public abstract void onStatusMessage(boolean success, String message);

  //信标出厂信息校验结果回调
  public abstract void onStatus(boolean success);

  //错误回调
  public abstract void onError(String message);

  //地址获取回调
  public abstract void onAddress(String address);

  //扫描到的信标数量回调
  public abstract void onCount(int ibeacons);
}

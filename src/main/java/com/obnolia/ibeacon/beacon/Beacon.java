/*
 * Plain mutable record with public fields; numbers default to 0 and strings to null, except power,
 * which starts as "??" until set.
 */
package com.obnolia.ibeacon.beacon;

/**
 * 信标：广播解析结果，也是我的信标列表中的一行
 */
public class Beacon {
  public int major;
  public int minor;
  public int txPower;
  public int rssi;
  public int distanceLevel;
  public int signal;
  public String uuid;
  public String address;
  public String name;
  public String decimalText;
  public String hexText;
  public String appName;
  public String mac;
  public String id;
  public String tag;
  public String power = "??";
  public String detail;
  public String description;
  public long lastSeen;
}

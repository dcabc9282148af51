/*
 * Turns a BLE advertisement record into a Beacon. It looks for the iBeacon marker bytes 0x02 0x15
 * at start offsets 2 to 5, then reads the proximity UUID, major, minor and signed tx power at
 * fixed distances from that offset, and maps RSSI to a level from 1 to 4. Two other four-byte
 * patterns return at once with a placeholder Beacon that has a zero UUID and tx power -55. It
 * returns null when nothing matches.
 */
package com.obnolia.ibeacon.beacon;

import android.bluetooth.BluetoothDevice;

/**
 * BLE 广播包解析
 */
public final class BeaconFrameParser {

  public static Beacon parse(BluetoothDevice device, int rssi, byte[] scanData) {
    Beacon beacon = null;
    int startPosition = 2;
    boolean patternFound = false;

    // The reads below use indexes up to 35, so a record shorter than 36 bytes throws
    // ArrayIndexOutOfBoundsException.
    while (startPosition <= 5) {
      if (((int) scanData[startPosition + 2] & 0xff) == 0x02
          && ((int) scanData[startPosition + 3] & 0xff) == 0x15) {
        // yes! This is an iBeacon
        patternFound = true;
        break;

      } else if (((int) scanData[startPosition] & 0xff) == 0x2d
          && ((int) scanData[startPosition + 1] & 0xff) == 0x24
          && ((int) scanData[startPosition + 2] & 0xff) == 0xbf
          && ((int) scanData[startPosition + 3] & 0xff) == 0x16) {

        // The placeholder carries no rssi, address or name.
        beacon = new Beacon();
        beacon.major = 0;
        beacon.minor = 0;
        beacon.uuid = "00000000-0000-0000-0000-000000000000";
        beacon.txPower = -55;
        return beacon;
      } else if (((int) scanData[startPosition] & 0xff) == 0xad
          && ((int) scanData[startPosition + 1] & 0xff) == 0x77
          && ((int) scanData[startPosition + 2] & 0xff) == 0x00
          && ((int) scanData[startPosition + 3] & 0xff) == 0xc6) {

        beacon = new Beacon();
        beacon.major = 0;
        beacon.minor = 0;
        beacon.uuid = "00000000-0000-0000-0000-000000000000";
        beacon.txPower = -55;
        return beacon;
      }
      startPosition++;
    }

    if (patternFound == false) {
      // This is not an iBeacon
      return null;
    }

    beacon = new Beacon();

    // Big-endian 16-bit value: bytes 0x27 0x14 give 39*256 + 20 = 10004.
    beacon.major = (scanData[startPosition + 20] & 0xff) * 0x100 + (scanData[startPosition + 21] & 0xff);
    beacon.minor = (scanData[startPosition + 22] & 0xff) * 0x100 + (scanData[startPosition + 23] & 0xff);
    // Signed cast, so the byte 0xC5 becomes -59.
    beacon.txPower = (int) scanData[startPosition + 24];
    beacon.rssi = rssi;

    // For example, rssi -65 falls in [-70, -60) and gives level 2, and -50 gives level 4.
    if (rssi < -70) {
      beacon.distanceLevel = 1;
    } else if (rssi >= -70 && rssi < -60) {
      beacon.distanceLevel = 2;
    } else if (rssi >= -60 && rssi < -50) {
      beacon.distanceLevel = 3;
    } else if (rssi >= -50) {
      beacon.distanceLevel = 4;
    }

    // These read fixed indexes 35 and 34, whatever startPosition was.
    beacon.decimalText = "" + (scanData[35] & 0xff);
    beacon.hexText = (Integer.toHexString((scanData[34])));

    final byte[] proximityUuidBytes = new byte[16];
    // The 16 UUID bytes start just after the two marker bytes at startPosition+2 and +3.
    System.arraycopy(scanData, startPosition + 4, proximityUuidBytes, 0, 16);

    String hexString = toHex(proximityUuidBytes);

    // Splits the 32 hex digits 8-4-4-4-12 into the dashed UUID form.
    StringBuilder sb = new StringBuilder();
    sb.append(hexString.substring(0, 8));
    sb.append("-");
    sb.append(hexString.substring(8, 12));
    sb.append("-");
    sb.append(hexString.substring(12, 16));
    sb.append("-");
    sb.append(hexString.substring(16, 20));
    sb.append("-");
    sb.append(hexString.substring(20, 32));
    beacon.uuid = sb.toString();

    if (device != null) {
      beacon.address = device.getAddress();
      beacon.name = device.getName();
    }
    return beacon;
  }

  /**
   * Always reads exactly 16 bytes and pads each one to two digits, so 0x0A becomes "0a".
   */
  private static String toHex(byte[] array) {
    StringBuilder sb = new StringBuilder("");
    for (int i = 0; i < 16; i++) {
      String str = Integer.toHexString(array[i] & 0xFF);
      if (str.length() < 2) {
        sb.append(0);
      }
      sb.append(str);
    }
    return sb.toString();
  }

}

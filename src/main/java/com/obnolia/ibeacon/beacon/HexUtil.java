/*
 * Stateless static conversions between bytes, hex text and big-endian integers.
 */
package com.obnolia.ibeacon.beacon;

/**
 * 十六进制与字节转换，高位在前
 */
public final class HexUtil {

  public static String toHex(byte[] bytes) {
    StringBuilder sb = new StringBuilder();
    if (bytes != null) {
      for (byte b : bytes) {
        // Masking with 0xff keeps each byte two digits: -1 becomes "ff"; a null array gives an
        // empty string.
        sb.append(String.format("%02x", b & 0xff));
      }
    }
    return sb.toString();
  }

  public static byte[] hexToBytes(String hex) {
    // Dashes are removed first; an odd final digit is ignored and a non-hex pair throws
    // NumberFormatException.
    String s = hex.replace("-", "");
    byte[] bytes = new byte[s.length() / 2];
    for (int i = 0; i < bytes.length; i++) {
      bytes[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
    }
    return bytes;
  }

  public static byte[] intToBytes(int value, int len) {
    byte[] bytes = new byte[len];
    for (int i = 0; i < len; i++) {
      // Highest byte first: 0x1234 with len 2 gives {0x12, 0x34}.
      bytes[i] = (byte) (value >> (8 * (len - 1 - i)));
    }
    return bytes;
  }

  public static String serviceTypeName(int type) {
    return type == 0 ? "primary" : "secondary";
  }
}

/*
 * Encrypts request text with DES in ECB mode with PKCS5 padding and returns the raw cipher bytes.
 */
package com.obnolia.ibeacon.utils;

import com.obnolia.ibeacon.UILApplication;

import java.io.InputStream;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求参数的DES加密（原为本地库VbeaconJni，这里用Java实现）。
 * 密钥是assets/server.properties中的des_key，服务器使用同一设置。
 */
public final class JniClient {
    private static SecretKeySpec key = null;

    public static byte[] desEncode(String str) {
        try {
            // The key is read from assets once, then cached in the static field for later calls.
            if (key == null) {
                Properties props = new Properties();
                InputStream in = UILApplication.getContext().getAssets().open("server.properties");
                props.load(in);
                in.close();
                byte[] keyBytes = new byte[8];
                // Only the first 8 UTF-8 bytes of des_key are used; a shorter value makes the copy
                // fail.
                System.arraycopy(props.getProperty("des_key").getBytes("UTF-8"), 0, keyBytes, 0, 8);
                key = new SecretKeySpec(keyBytes, "DES");
            }
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(str.getBytes("UTF-8"));
        } catch (Exception e) {
            // Any failure, including a missing asset or property, surfaces as an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}

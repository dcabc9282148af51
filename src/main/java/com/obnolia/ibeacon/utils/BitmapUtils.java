/*
 * Builds QR code bitmaps with ZXing and forwards decoding, rotation and EXIF lookups to
 * ImageUtils.
 */
package com.obnolia.ibeacon.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public final class BitmapUtils {

    /**
     * 生成边长为size的二维码图片
     */
    public static Bitmap createQrCode(String content, int size) throws WriterException {
        // A WriterException from the encoder reaches the caller unchanged.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Pixels are filled row by row. With size 200, module (x 3, y 2) lands at index
                // 403; set modules are black and the rest are white.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }

    public static Bitmap decodeSampledFile(String path) {
        // The image is downsampled so its longer side is at most 1040 px.
        return ImageUtils.getCompressedBitmap(path);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        return ImageUtils.rotateBitmap(bitmap, degrees);
    }

    public static int getExifRotation(String path) {
        return ImageUtils.readPictureDegree(path);
    }
}

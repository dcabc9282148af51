/*
 * Static bitmap helpers for downsampled file decoding, scaling, centre cropping, rotation and EXIF
 * angle lookup, plus Uri-to-path and status bar height lookups. Both writers go through writeFile,
 * which creates a uniquely named file in the cache directory and returns its absolute path, or
 * null on an I/O error.
 */
package com.obnolia.ibeacon.utils;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理工具：缩放、裁剪、旋转、保存
 */
public final class ImageUtils {
    private static String TAG = "ImageUtils";
    /**
     * Upper bound in pixels for the longer side of a decoded file.
     */
    private static final int MAX_SIDE = 1040;

    /**
     * 缩放到w x h后保存为PNG，返回文件路径
     */
    public static String saveBitmap(Bitmap bitmap, int w, int h) {
        // The target size is used as given, so a different aspect ratio stretches the image.
        return writeFile(Bitmap.createScaledBitmap(bitmap, w, h, true), Bitmap.CompressFormat.PNG, ".png");
    }

    /**
     * 压缩为JPEG保存，返回文件路径
     */
    public static String getCompressedBitmap(Bitmap bitmap) {
        return writeFile(bitmap, Bitmap.CompressFormat.JPEG, ".jpg");
    }

    private static String writeFile(Bitmap bitmap, Bitmap.CompressFormat format, String suffix) {
        try {
            // createTempFile puts a unique part between the "img" prefix and the suffix, so
            // earlier files are never overwritten.
            File file = File.createTempFile("img", suffix, UiUtils.getAppContext().getCacheDir());
            FileOutputStream out = new FileOutputStream(file);
            // Quality 80 only matters for JPEG; PNG is lossless and ignores it.
            bitmap.compress(format, 80, out);
            out.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.i(TAG, "save bitmap fail");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 按采样率读取图片，长边不超过MAX_SIDE
     */
    public static Bitmap getCompressedBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, so no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // The sample size doubles until the longer side fits. For 4000x3000, the longer side is
        // 4000, then 2000, then 1000, which ends at sample size 4.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // Returns null when the file cannot be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeResource(Resources res, int id) {
        return BitmapFactory.decodeResource(res, id);
    }

    /**
     * 等比缩放到w x h以内，w不大于0时只按高度缩放
     */
    public static Bitmap scaleToFit(Bitmap bitmap, int w, int h) {
        // For 200x100 into w 100 and h 100, the height ratio is 1 and the width ratio is 0.5,
        // giving 100x50. Each side is kept at least 1 px.
        float scale = h * 1.0f / bitmap.getHeight();
        if (w > 0) {
            scale = Math.min(scale, w * 1.0f / bitmap.getWidth());
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 读取图片的旋转角度（EXIF）
     */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                // Only pure rotations map to an angle; every other orientation value, and a read
                // error, yield 0.
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getFilePathFromUri(Context context, Uri uri) {
        // A file Uri already holds the path. Other Uris are looked up through the DATA column, and
        // null is returned when the query gives no cursor or no row.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null,
                null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimension, and 0 is returned then.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 从图片中间截取宽高比为w:h的部分
     */
    public static Bitmap cropCenter(Bitmap bitmap, int w, int h) {
        // For 400x300 cropped to 1:1, the scale is 300, giving a 300x300 square that starts at x
        // 50, y 0.
        float scale = Math.min(bitmap.getWidth() * 1.0f / w, bitmap.getHeight() * 1.0f / h);
        int cw = Math.round(w * scale);
        int ch = Math.round(h * scale);
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - cw) / 2, (bitmap.getHeight() - ch) / 2, cw, ch);
    }
}

/*
 * Renders a laid-out view into an ARGB_8888 bitmap of its current size, and writes bitmaps as PNG
 * into the shared Pictures directory.
 */
package com.obnolia.ibeacon.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截取View的图像，保存图片到相册目录
 */
public final class BitmapSaver {

    /**
     * 保存为相册目录下的name.png，返回文件路径
     */
    public static String saveBitmap(String name, Bitmap bitmap) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result of mkdirs is not checked; a directory that cannot be made shows up as an
        // IOException when the file is opened.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        // An existing name.png is overwritten.
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getAbsolutePath();
    }

    /**
     * View尚未布局（宽或高为0）时返回null
     */
    public static Bitmap captureView(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Same as captureView, including returning null before layout.
     */
    public static Bitmap capture(View view) {
        return captureView(view);
    }
}

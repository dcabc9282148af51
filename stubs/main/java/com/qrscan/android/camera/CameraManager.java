// Stands in for the QR scanner's camera (com.qrscan.android.camera.CameraManager). The camera is a
// device: here its only "frame" is a picture file that a test or the start names, in
// CameraManager.framePath or else the system property "qrscan.image". With no readable picture
// the camera fails to open (openDriver throws IOException), as a real camera does without access.
package com.qrscan.android.camera;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class CameraManager {
	/** Test hook: path of the picture the camera sees; null means the "qrscan.image" property. */
	public static String framePath;

	private final Application context;
	private Bitmap frame;

	public CameraManager(Application context) {
		this.context = context;
	}

	public boolean isOpen() {
		return frame != null;
	}

	/**
	 * The holder is ignored, so nothing is drawn to the preview surface; zxing's CameraManager
	 * instead opens the device camera and sets this holder as its preview display.
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		String path = framePath != null ? framePath : System.getProperty("qrscan.image");
		Bitmap picture = null;
		if (path != null && new File(path).isFile()) {
			try (InputStream in = new FileInputStream(path)) {
				picture = BitmapFactory.decodeStream(in);
			}
		}
		if (picture == null) {
			throw new IOException("camera unavailable: no picture at " + path);
		}
		frame = picture;
	}

	public void closeDriver() {
		frame = null;
	}

	/** The screen size in pixels. */
	public Point getScreenResolution() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new Point(metrics.widthPixels, metrics.heightPixels);
	}

	/** The current preview frame, or null when the camera is closed. */
	public Bitmap getFrame() {
		return frame;
	}
}

// Stands in for the QR scanner's com.qrscan.android.decoding.CaptureActivityHandler: takes the
// camera's frame (see CameraManager), decodes it with zxing on a worker thread and hands a found
// code to CaptureActivity.handleDecode on the main thread. A frame without a code gives no result,
// as when the camera points at nothing.
package com.qrscan.android.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.obnolia.ibeacon.activities.CaptureActivity;
import com.qrscan.android.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;

public final class CaptureActivityHandler extends Handler {
	private static final String TAG = CaptureActivityHandler.class.getSimpleName();
	private static final int DECODE_SUCCEEDED = 1;

	private final CaptureActivity activity;
	private final Thread decodeThread;
	private volatile boolean quit;

	public CaptureActivityHandler(CaptureActivity activity, CameraManager cameraManager) {
		super(Looper.getMainLooper());
		this.activity = activity;
		final Bitmap frame = cameraManager.getFrame();
		// The frame is taken once and decoded once, with no retry on a later frame; zxing's
		// CaptureActivityHandler instead keeps requesting preview frames and decoding them until
		// one holds a code or it quits.
		decodeThread = new Thread(new Runnable() {
			@Override
			public void run() {
				Result result = decode(frame);
				if (result != null && !quit) {
					obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
				}
			}
		}, "decode");
		decodeThread.start();
	}

	static Result decode(Bitmap frame) {
		if (frame == null) {
			return null;
		}
		int width = frame.getWidth();
		int height = frame.getHeight();
		int[] pixels = new int[width * height];
		frame.getPixels(pixels, 0, width, 0, 0, width, height);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		try {
			return new MultiFormatReader().decode(
					new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
		} catch (NotFoundException e) {
			Log.i(TAG, "no code in the frame");
			return null;
		}
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == DECODE_SUCCEEDED && !quit) {
			activity.handleDecode((Result) message.obj);
		}
	}

	/** Stops decoding and waits for the worker to end; no result is delivered afterwards. */
	public void quitSynchronously() {
		quit = true;
		try {
			decodeThread.join(500);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		removeMessages(DECODE_SUCCEEDED);
	}
}

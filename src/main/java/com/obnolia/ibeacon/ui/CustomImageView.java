/*
 * Subclass of the library GestureImageView. Its q() returns the bitmap produced by a(a), rescaled
 * uniformly so that a portrait image becomes 1040 px tall and any other becomes 640 px wide. The
 * constructor calls the inherited b(false) and F(), and setImageBitmap sets the inherited f to
 * true before delegating.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;

import com.polites.android.GestureImageView;

public class CustomImageView extends GestureImageView {

	private String logTag = CustomImageView.class.getSimpleName();

	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.b(false);
		this.F();

	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		f = true;
		super.setImageBitmap(bm);
	}

	@Override
	public final Bitmap q() {
		final int TARGETDW = 640;
		final int TARGETDH = 1040;
		Bitmap temp = null;
		Bitmap src = null;

		try {
			src = a(a);
			int w = src.getWidth();
			int h = src.getHeight();
			float scale = 1.0f;
			// For example, 1200x1600 scales by 0.65 to 780x1040, while 300x200 is enlarged by
			// about 2.13 to about 640x427.
			if (h > w) {
				scale = TARGETDH / (float) h;
			} else {
				scale = TARGETDW / (float) w;
			}
			Log.i(logTag, "w:" + w + "  h:" + h + " scale:" + scale);
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			temp = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
			Log.i(logTag, "after w:" + temp.getWidth() + " after  h:"
					+ temp.getHeight());
			if (temp == null) {
				temp = src;
			}
		} catch (Exception e) {
			// Failures, including out-of-memory, are logged, and the unscaled source is returned
			// instead; that is null if a(a) itself failed.
			Log.e(logTag, e.getMessage() == null ? "" : e.getMessage());
		} catch (OutOfMemoryError m) {
			Log.e(logTag, "OutOfMemoryError!");
		}
		// Fall back to the original image if scaling failed.
		if (temp == null) {
			return src;
		}
		return temp;
	}

}

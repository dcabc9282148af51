// Stands in for the obfuscated Universal Image Loader name com.d.a.b.c.c: the rounded-corner
// drawable (bitmap, radius, margin), handing on to the served RoundedBitmapDisplayer.RoundedDrawable.
package com.d.a.b.c;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class c extends RoundedBitmapDisplayer.RoundedDrawable {
	public c(Bitmap bitmap, int cornerRadius, int margin) {
		super(bitmap, cornerRadius, margin);
	}
}

// Stands in for the obfuscated Universal Image Loader name com.d.a.b.e
// (DisplayImageOptions.Builder): each call hands on to the served builder.
package com.d.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public final class e_2 {
	private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

	/** Image shown while loading (the stub image). */
	public e_2 a(int imageRes) {
		builder.showImageOnLoading(imageRes);
		return this;
	}

	/** Image shown while loading. */
	public e_2 b(int imageRes) {
		builder.showImageOnLoading(imageRes);
		return this;
	}

	/** Image shown for an empty or null URI. */
	public e_2 c(int imageRes) {
		builder.showImageForEmptyUri(imageRes);
		return this;
	}

	/** Image shown when loading or decoding fails. */
	public e_2 d(int imageRes) {
		builder.showImageOnFail(imageRes);
		return this;
	}

	/** Clears the view before a new load. */
	public e_2 a() {
		builder.resetViewBeforeLoading(true);
		return this;
	}

	/** Keeps loaded bitmaps in the memory cache. */
	public e_2 b() {
		builder.cacheInMemory(true);
		return this;
	}

	/** Keeps downloaded images in the disk cache. */
	public e_2 c() {
		builder.cacheOnDisk(true);
		return this;
	}

	public e_2 a(Bitmap.Config config) {
		builder.bitmapConfig(config);
		return this;
	}

	public e_2 a(BitmapDisplayer displayer) {
		builder.displayer(displayer);
		return this;
	}

	/** Builds the options. */
	public d_2 d() {
		return new d_2(builder.build());
	}
}

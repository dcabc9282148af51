// Stands in for the obfuscated Universal Image Loader name com.d.a.b.f (ImageLoader): hands each
// call on to the served com.nostra13.universalimageloader ImageLoader singleton.
package com.d.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.d.a.b.f.a_2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public final class f_2 {
	private static final f_2 INSTANCE = new f_2();

	private f_2() {
	}

	/** The shared loader (ImageLoader.getInstance()). */
	public static f_2 a() {
		return INSTANCE;
	}

	public void a(String uri, ImageView imageView, d_2 options) {
		ImageLoader.getInstance().displayImage(uri, imageView, opts(options));
	}

	public void displayImage(String uri, ImageView imageView, d_2 options) {
		a(uri, imageView, options);
	}

	public void a(String uri, ImageView imageView, d_2 options, a_2 listener) {
		ImageLoader.getInstance().displayImage(uri, imageView, opts(options), new Listener(listener));
	}

	/** Loads the image without a view; the listener receives the bitmap. */
	public void a(String uri, d_2 options, a_2 listener) {
		ImageLoader.getInstance().loadImage(uri, opts(options), new Listener(listener));
	}

	private static DisplayImageOptions opts(d_2 options) {
		// No options means the loader's defaults, as with the served loader.
		return options == null ? null : options.options;
	}

	private static final class Listener extends SimpleImageLoadingListener {
		private final a_2 listener;

		Listener(a_2 listener) {
			this.listener = listener;
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (listener != null) {
				listener.a(imageUri, view, loadedImage);
			}
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			if (listener != null) {
				listener.a(view);
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			if (listener != null) {
				listener.a(view);
			}
		}
	}
}

// Stands in for the obfuscated Universal Image Loader name com.d.a.b.f.a (ImageLoadingListener),
// in the two-callback form the app implements; f_2 adapts it to the served listener.
package com.d.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

public interface a_2 {
	/** The load did not complete (failed or cancelled). */
	void a(View view);

	/** The image was loaded and shown. */
	void a(String imageUri, View view, Bitmap loadedImage);
}

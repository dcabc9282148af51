/*
 * Implements a two-method callback: the one-argument form does nothing, and the three-argument
 * form records the image URI on the view.
 */
package com.obnolia.ibeacon.activities;

import android.graphics.Bitmap;
import android.view.View;

final class ImageLoadListener2 implements com.d.a.b.f.a_2 {
	final SceneActivityNew activity;
	ImageLoadListener2(SceneActivityNew activity){
		super();
		this.activity = activity;
	}
	@Override
	public void a(View view) {
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		// The URI becomes the view's tag; a null view is skipped.
		if (view != null)
			view.setTag(imageUri);
	}
}

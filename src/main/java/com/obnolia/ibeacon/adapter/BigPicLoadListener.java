/*
 * Records on a view which url it holds. The three-argument a stores imageUri as the view's tag,
 * the one-argument a clears it, and a null view is ignored by both.
 */
package com.obnolia.ibeacon.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.d.a.b.f.a_2;

final class BigPicLoadListener implements a_2 {
	final BigPicAdapter adapter;
	BigPicLoadListener(BigPicAdapter adapter) {
		this.adapter = adapter;
	}
			
	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		if (view != null) {
			view.setTag(imageUri);
		}
	}

	@Override
	public void a(View view) {
		if (view != null) {
			view.setTag(null);
		}
	}
}

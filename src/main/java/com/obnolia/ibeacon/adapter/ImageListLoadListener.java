/*
 * Implements a_2 with both methods empty, so in ImageListAdapter the tag written in getView is the
 * only record of a row's url. BigPicLoadListener, by contrast, sets and clears that tag itself.
 */
package com.obnolia.ibeacon.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.d.a.b.f.a_2;

final class ImageListLoadListener implements a_2 {
	final ImageListAdapter adapter;
	ImageListLoadListener(ImageListAdapter adapter) {
		this.adapter = adapter;
	}
			
	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void a(View view) {
	}
}

/*
 * The three-argument callback keeps the loaded bitmap in the activity's snapBitmap and shows it in
 * the preview image. The one-argument form does nothing.
 */
package com.obnolia.ibeacon.activities;

import android.graphics.Bitmap;
import android.view.View;

final class ShareImageLoadListener implements com.d.a.b.f.a_2 {
		final ShareActivity activity;

		ShareImageLoadListener(final ShareActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void a(String imageUri, View view, Bitmap loadedImage) {
			activity.snapBitmap = loadedImage;
			activity.previewImage.setImageBitmap(activity.snapBitmap);
		}

		@Override
		public void a(View view) {

		}

	}

/*
 * Implements a_2 for MySceneView. The three-argument a tags iconView with the URI and sets a
 * drawable built from the bitmap, center-cropping first when the bitmap is much taller than the
 * icon. The one-argument a does nothing.
 */
package com.obnolia.ibeacon.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.obnolia.ibeacon.utils.ImageUtils;

final class SceneImageListener implements com.d.a.b.f.a_2 {
		final MySceneView view;

		SceneImageListener(MySceneView view){
			this.view = view;
		}

		@Override
		public final void a(View loadedView)
		{

		}

		@Override
		public final void a(String uri, View loadedView, Bitmap bitmap)
		{
	   view.iconView.setTag(uri);
	   // Crops only when the bitmap's height-to-width ratio is above the icon's ratio plus 1. For
	   // a 100x100 icon the limit is 2, so a 200x500 bitmap (2.5) is cropped and a 200x300 bitmap
	   // (1.5) is not.
	   if(bitmap.getHeight() * 1.0F / (float)bitmap.getWidth() > 1.0F + (float)view.iconView.getHeight() * 1.0F / (float)view.iconView.getWidth())
	   {
		   Bitmap cropped = ImageUtils.cropCenter(bitmap, view.iconView.getWidth(), view.iconView.getHeight());
		   view.iconView.setImageDrawable(new com.d.a.b.c.c(cropped, view.iconSize, 0));
	   } else
	   {
		   view.iconView.setImageDrawable(new com.d.a.b.c.c(bitmap, view.iconSize, 0));
	   }
	}
	}

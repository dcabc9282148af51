/*
 * Puts the bitmap from a finished image load into the GestureImageView given for
 * ChatRoomTemplate01. The callback a(View), which takes only a view, does nothing.
 */
package com.obnolia.ibeacon.activities;

import android.graphics.Bitmap;
import android.view.View;

import com.polites.android.GestureImageView;

final class ImageLoadListener implements com.d.a.b.f.a_2 {
    final ChatRoomTemplate01 template;
    final GestureImageView view;
    
    ImageLoadListener(ChatRoomTemplate01 template, GestureImageView view) {
        super();
        this.template = template;
        this.view = view;
    }

    @Override
    public final void a(View view) {
    }

    @Override
    public final void a(String uri, View view, Bitmap bitmap) {
        this.view.setImageBitmap(bitmap);
    }
}

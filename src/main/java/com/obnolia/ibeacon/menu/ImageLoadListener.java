/*
 * When called with a non-null view, tags that view with the given URL, which lets
 * UserInfoFragment.showLoggedIn skip loading an avatar URL already on the view.
 */
package com.obnolia.ibeacon.menu;

import android.graphics.Bitmap;
import android.view.View;

final class ImageLoadListener implements com.d.a.b.f.a_2 {
    final UserInfoFragment owner;

    ImageLoadListener(UserInfoFragment userInfoFragment) {
        this.owner = userInfoFragment;
    }

    @Override
    public void a(View view) {}

    @Override
    public void a(String url, View view, Bitmap loadedImage) {
        if (view != null) {
            view.setTag(url);
        }
    }
}

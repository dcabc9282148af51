/*
 * Starts a fresh AvatarSaveThread on every click so bitmap compression stays off the UI thread.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class DefineHeadImageSaveListener implements View.OnClickListener {
    final DefineHeadImageActivity activity;

    DefineHeadImageSaveListener(final DefineHeadImageActivity defineHeadImageActivity) {
        this.activity = defineHeadImageActivity;
    }

    @Override
    public final void onClick(final View view) {
        new AvatarSaveThread(this).start();
    }
}

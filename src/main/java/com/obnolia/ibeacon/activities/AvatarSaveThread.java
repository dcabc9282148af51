/*
 * Compresses the clipped avatar bitmap on a background thread and keeps the result in avatarUrl.
 * When sharing, it writes the result to private shared preferences and finishes the activity.
 * Otherwise it posts message 7 to handler2 so the upload can start.
 */
package com.obnolia.ibeacon.activities;

import android.content.SharedPreferences;

final class AvatarSaveThread extends Thread {
    final DefineHeadImageSaveListener listener;

    AvatarSaveThread(final DefineHeadImageSaveListener defineHeadImageSaveListener) {
        this.listener = defineHeadImageSaveListener;
    }

    @Override
    public final void run() {
        this.listener.activity.avatarUrl = com.obnolia.ibeacon.utils.ImageUtils.getCompressedBitmap(this.listener.activity.clipImageView.getClippedBitmap());
        // When sharing, the clipped image is only stored locally; otherwise it is uploaded as the avatar.
        if (this.listener.activity.isShare) {
            final SharedPreferences.Editor edit = this.listener.activity.getSharedPreferences("vibeacon_chageImg", 0).edit();
            edit.putString("changedImg", this.listener.activity.avatarUrl);
            // commit writes synchronously, which happens here on the worker thread rather than the
            // UI thread.
            edit.commit();
            this.listener.activity.finish();
            return;
        }
        this.listener.activity.handler2.sendEmptyMessage(7);
    }
}

/*
 * Dispatches messages for DefineHeadImageActivity. Codes 1 and 10 hide the progress view and show
 * message.obj in a dialog. Code 2 hides it, stores the activity's avatar field in preferences
 * under avatar and finishes the screen. Code 7 shows the progress view and starts
 * UpdateAvatarTask. Other codes are ignored.
 */
package com.obnolia.ibeacon.activities;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

final class DefineHeadImageHandler extends Handler {
    final DefineHeadImageActivity activity;

    DefineHeadImageHandler(final DefineHeadImageActivity defineHeadImageActivity) {
        this.activity = defineHeadImageActivity;
    }

    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
            case 1: {
                this.activity.progressView.setVisibility(View.GONE);
                // message.obj must be non-null for codes 1 and 10, since toString is called on it
                // directly.
                com.obnolia.ibeacon.utils.UiUtils.showMessageDialog(this.activity, message.obj.toString());
                break;
            }
            case 2: {
                Log.i(this.activity.tag10, "run 7");
                this.activity.progressView.setVisibility(View.GONE);
                com.obnolia.ibeacon.utils.PrefsUtils.putString(com.obnolia.ibeacon.utils.UiUtils.getAppContext(), "avatar", this.activity.avatar);
                Log.i(this.activity.tag10, "handleMessage SUCCESS:avatar" + this.activity.avatar);
                this.activity.finish();
                break;
            }
            case 10: {
                this.activity.progressView.setVisibility(View.GONE);
                com.obnolia.ibeacon.utils.UiUtils.showMessageDialog(this.activity, message.obj.toString());
                break;
            }
            // Code 7 is the value AvatarSaveThread posts after compressing the image; only codes
            // 1, 2 and 10 hide the progress view again here.
            case 7: {
                this.activity.progressView.setVisibility(View.VISIBLE);
                new UpdateAvatarTask(this.activity).execute("");
                break;
            }
            default:
                break;
        }
    }
}

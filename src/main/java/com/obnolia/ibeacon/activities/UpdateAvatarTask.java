/*
 * Uploads the compressed avatar to updateAvatar.do. doInBackground fills params with device info,
 * user id and session id, and puts activity.avatarUrl into images under avatar. onPostExecute then
 * passes both maps and the activity to RequestHelper.uploadFiles. DefineHeadImageHandler starts
 * this task on message 7.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.obnolia.ibeacon.UILApplication;

import java.util.HashMap;
import java.util.Map;

final class UpdateAvatarTask extends AsyncTask {
    private Map<String, String> params;
    private Map<String, String> images;
    final DefineHeadImageActivity activity;

    UpdateAvatarTask(final DefineHeadImageActivity defineHeadImageActivity) {
        this.activity = defineHeadImageActivity;
    }

    private String buildUpdateParams() {
        try {
            this.params = new HashMap();
            this.images = new HashMap();
            this.params.put("qua", com.obnolia.ibeacon.utils.DeviceInfo.getDeviceInfo());
            this.params.put("userId", UILApplication.userId);
            this.params.put("sid", UILApplication.sessionId);
            this.images.put("avatar", this.activity.avatarUrl);
            Log.i(this.activity.tag10, "doInBackground map:" + this.params.keySet().toString() + ",avatar:" + this.activity.avatarUrl);
            return null;
        } catch (Exception ex) {
            // An exception is swallowed without logging, and onPostExecute still calls uploadFiles
            // with whatever the maps hold.
            return null;
        }
    }

    @Override
    protected final Object doInBackground(final Object[] array) {
        return this.buildUpdateParams();
    }

    @Override
    protected final void onPostExecute(final Object o) {
        // This runs on the main thread with the maps filled in doInBackground; there is no null
        // check before the call.
        com.obnolia.ibeacon.utils.RequestHelper.uploadFiles("updateAvatar.do", this.params, this.images, null, this.activity);
    }
}

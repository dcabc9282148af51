/*
 * Publishes a custom scene in three AsyncTask steps. onPreExecute copies the scroll view's drawing
 * cache and reads the URL text on the main thread. buildPublishParams saves that copy as an image
 * and puts session identifiers plus a JSON config into params; the config holds the URL, a fixed
 * title and the needOauth flag. onPostExecute uploads params and images to publish.do. A failure
 * while building sets params to null, and onPostExecute then skips the upload.
 */
package com.obnolia.ibeacon.activities;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.obnolia.ibeacon.UILApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

final class PublishCustomSceneTask extends AsyncTask {
    private Map<String, String> params;
    private Map<String, String> images;
    private Bitmap snapshot;
    private String uri;
    final CustomSceneActivity activity;

    PublishCustomSceneTask(final CustomSceneActivity customSceneActivity) {
        this.activity = customSceneActivity;
    }

    @Override
    protected final void onPreExecute() {
        final Bitmap cache = this.activity.scrollView.getDrawingCache();
        // The cache is copied before caching is disabled on the next line. A null cache leaves
        // snapshot null, and that null is what saveBitmap then receives.
        this.snapshot = cache != null ? cache.copy(Bitmap.Config.ARGB_8888, false) : null;
        this.activity.scrollView.setDrawingCacheEnabled(false);
        // Reading the field here keeps view access on the main thread; the background step only
        // uses the stored string.
        this.uri = this.activity.uriEditView.getText().toString();
    }

    private String buildPublishParams() {
        try {
            // A copy of the scroll view's drawing cache, taken on the main thread with caching
            // turned off afterwards, is saved at 640 by 1040.
            this.activity.snapPath = com.obnolia.ibeacon.utils.ImageUtils.saveBitmap(this.snapshot, 640, 1040);
            final String string = this.uri;
            Log.i(this.activity.tag9, "url:" + string);
            this.params = new HashMap();
            this.images = new HashMap();
            this.params.put("qua", com.obnolia.ibeacon.utils.DeviceInfo.getDeviceInfo());
            this.params.put("userId", UILApplication.userId);
            this.params.put("sid", UILApplication.sessionId);
            this.params.put("appId", this.activity.appId);
            // shakeIcon is included when busy is set or the data has not been saved.
            if (this.activity.busy || !this.activity.dataSaved) {
                this.images.put("shakeIcon", this.activity.shakeIcon);
            }
            this.images.put("icon", this.activity.snapPath);
            // With no userAppId, a random UUID is sent as clientKey and kept in the activity's
            // heading field.
            if (this.activity.userAppId != null && this.activity.userAppId.length() > 0) {
                this.params.put("userAppId", this.activity.userAppId);
            } else {
                this.activity.heading = UUID.randomUUID().toString();
                this.params.put("clientKey", this.activity.heading);
            }
            final JSONObject buildBaseJson = this.activity.buildBaseJson();
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", string);
            // title is a fixed string, not taken from user input.
            jsonObject.put("title", "\u81ea\u5b9a\u4e49\u573a\u666f");
            jsonObject.put("needOauth", this.activity.switchState);
            final JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("setting", buildBaseJson);
            jsonObject2.put("data", jsonObject);
            Log.i(this.activity.tag9, "config:" + jsonObject2.toString());
            this.params.put("config", jsonObject2.toString());
            // Null is returned on success too; results travel through the params and images
            // fields.
            return null;
        } catch (Exception ex) {
            // Any exception, including one from saveBitmap, is logged and clears params, which
            // tells onPostExecute to skip the upload.
            Log.e(this.activity.tag9, "failed to build publish params", ex);
            this.params = null;
            return null;
        }
    }

    @Override
    protected final Object doInBackground(final Object[] array) {
        return this.buildPublishParams();
    }

    @Override
    protected final void onPostExecute(final Object o) {
        if (this.params == null) {
            return;
        }
        com.obnolia.ibeacon.utils.RequestHelper.uploadFiles("publish.do", this.params, this.images, null, this.activity);
    }
}

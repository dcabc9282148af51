/*
 * Gathers a name card's snapshot and text from NameCardActivity08 and uploads them to publish.do.
 * collectData runs inside doInBackground: it saves the snapshot, copies the edit fields into the
 * activity, and fills the params and images maps this task owns. onPostExecute reads those maps on
 * the UI thread afterwards, turns off the scroll view's drawing cache and starts the upload. The
 * data object here has no site field.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.utils.DeviceInfo;
import com.obnolia.ibeacon.utils.ImageUtils;
import com.obnolia.ibeacon.utils.RequestHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

final class NameCard08PublishTask extends AsyncTask {
    private Map<String, String> params;
    private Map<String, String> images;
    final NameCardActivity08 activity;

    NameCard08PublishTask(NameCardActivity08 activity){
        this.activity = activity;
    }

    /**
     * Always returns null; its result is the filled maps and the activity fields it writes.
     */
    private String collectData(){

        // activity.drawingCache is saved at 640x1040 on every run, so it must hold the card
        // snapshot before the task is executed.
        activity.snapPath = ImageUtils.saveBitmap(activity.drawingCache, 640, 1040);

        if (activity.titleEdit.isEmpty()) {
            activity.titleText = "";
        } else {
            activity.titleText = activity.titleEdit.getText().toString();
        }
        activity.orgText = activity.nameEdit.getText().toString();
        activity.nameText = activity.jobEdit.getText().toString();
        activity.jobText  = activity.orgEdit.getText().toString();
        activity.mobileText = activity.mobileEdit.getText().toString();
        activity.emailText = activity.emailEdit.getText().toString();
        activity.addrText  = activity.addressEdit.getText().toString();


        // Any exception below is caught and dropped, so the maps keep only the entries added
        // before it, and the upload still runs.
        try {
            params = new HashMap<String, String>();
            images = new HashMap<String, String>();

            params.put("qua", DeviceInfo.getDeviceInfo());
            params.put("userId", UILApplication.userId);
            params.put("sid", UILApplication.sessionId);
            params.put("appId", activity.appId);
            // shakeIcon is attached only while the activity is busy or its data is not yet saved.
            if (activity.busy || !activity.dataSaved) {
                images.put("shakeIcon", activity.shakeIcon);
            }
            images.put("icon", activity.snapPath);
            // Either userAppId or a newly made clientKey goes into params, never both.
            if (activity.userAppId != null && activity.userAppId.length() >0) {
                //已存存在对应于userId的卡片，键名使用 userAppId
                params.put("userAppId", activity.userAppId);
            } else {
                // A new card gets a fresh random key on each publish, which is also stored in
                // clientKey on the activity.
                UUID uuid = UUID.randomUUID();
                activity.clientKey = uuid.toString();
                //新的卡片， 键名使用 clientKey，值为随机的UUID
                params.put("clientKey",activity.clientKey );
            }

            // setting is sent exactly as buildBaseJson returns it; no styleId is added here.
            JSONObject setting = activity.buildBaseJson();

            JSONObject data = new JSONObject();
            data.put("title",activity.titleText );
            data.put("org",activity.orgText );
            data.put("cname", activity.nameText);
            Log.i(NameCardActivity08.TAG8,"cname:put"+ activity.nameText);
            data.put("job", activity.jobText);
            data.put("mobile", activity.mobileText);
            data.put("email",activity.emailText);
            data.put("addr", activity.addrText);
            data.put("needOauth", activity.switchState) ;

            JSONObject config = new JSONObject();
            config.put("setting", setting);
            config.put("data", data);
            Log.i(NameCardActivity08.TAG8,"config:"+config.toString());
            params.put("config", config.toString());
        }catch (Exception ex) {
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return collectData();
    }
    /**
     * The null result is ignored; the upload works only from the maps filled during collectData.
     */
    @Override
    protected final void onPostExecute(Object result) {
        activity.scrollView.setDrawingCacheEnabled(false);
        RequestHelper.uploadFiles("publish.do", params, images, null, activity);
    }
}

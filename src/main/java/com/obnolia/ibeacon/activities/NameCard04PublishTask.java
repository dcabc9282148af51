/*
 * Gathers a name card's images and text from NameCardActivity04 and uploads them to publish.do.
 * collectData runs inside doInBackground: it saves bitmaps to files, copies each edit field into
 * the activity, and fills the params and images maps that this task owns. onPostExecute reads
 * those maps on the UI thread after the background step ends, then turns off the scroll view's
 * drawing cache and starts the upload. The snapshot is read from activity.drawingCache, so that
 * must be set before the task is executed.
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

final class NameCard04PublishTask extends AsyncTask {
    private Map<String, String> params;
    /**
     * Maps each upload part name to a local file path saved by ImageUtils, or to the "noupdate"
     * marker when an image is unchanged.
     */
    private Map<String, String> images;
    final NameCardActivity04 activity;

    NameCard04PublishTask(NameCardActivity04 activity){
        this.activity = activity;
    }

    /**
     * Always returns null; its real output is what it writes into the two maps and into the
     * activity's path and text fields.
     */
    private String collectData(){
        // An existing card (non-empty userAppId) whose background image was not changed sends
        // "noupdate" instead of a file. A new card always saves the bitmap: for example, userAppId
        // "" has length 0, so the else branch writes a 300x300 file.
        if(activity.userAppId != null  && activity.userAppId.length() > 0 && activity.userAppId!= null && activity.userAppId.length() >0 &&
                !activity.bgImageView.isImageChanged()){
            activity.bgImagePath = "noupdate";
        }else{
            activity.bgImagePath = ImageUtils.saveBitmap(activity.bgImageView.getImageBitmap(), 300, 300);
        }

        // The QR image follows the same rule: only an existing card with an unchanged image skips
        // the save.
        if(activity.userAppId != null && activity.userAppId.length() > 0 &&activity.userAppId!= null && activity.userAppId.length() >0 &&
                !activity.qrImageView.isImageChanged()){
            activity.qrImagePath = "noupdate";
        }else{
            activity.qrImagePath = ImageUtils.saveBitmap(activity.qrImageView.getImageBitmap(), 300, 300);
        }

        // The card snapshot is saved at 640x1040 on every run, whether or not the card already
        // exists.
        activity.snapPath = ImageUtils.saveBitmap(activity.drawingCache, 640, 1040);

        if (activity.titleEdit.isEmpty()) {
            activity.titleText = "";
        } else {
            activity.titleText = activity.titleEdit.getText().toString();
        }
        activity.orgText = activity.orgEdit.getText().toString();
        activity.nameText = activity.nameEdit.getText().toString();
        activity.jobText = activity.jobEdit.getText().toString();
        activity.mobileText = activity.mobileEdit.getText().toString();
        activity.wxText = activity.wxEdit.getText().toString();
        activity.emailText = activity.emailEdit.getText().toString();
        activity.qqText = activity.qqEdit.getText().toString();
        activity.siteText = activity.siteEdit.getText().toString();
        activity.addrText = activity.addrEdit.getText().toString();

        // Any exception below is caught and dropped, so the maps keep only the entries added
        // before it, and onPostExecute still uploads them.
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
            images.put("bgimg",activity.bgImagePath);
            images.put("qr", activity.qrImagePath);
            images.put("icon", activity.snapPath);
            // Either userAppId or a newly made clientKey goes into params, never both.
            if (activity.userAppId != null && activity.userAppId.length() >0) {
                //已存存在对应于userId的卡片，键名使用 userAppId
                params.put("userAppId", activity.userAppId);
            } else {
                // Each publish of a new card makes a fresh random key, which is also kept in
                // extraText on the activity.
                UUID uuid = UUID.randomUUID();
                activity.extraText = uuid.toString();
                //新的卡片， 键名使用 clientKey，值为随机的UUID
                params.put("clientKey",activity.extraText );
            }

            JSONObject setting = activity.buildBaseJson();

            Log.i(NameCardActivity04.TAG4,"whatColor:"+ activity.styleIndex);
            // styleIndex values 1 to 4 each pick one style id. Any other value, such as 0, leaves
            // styleId out, so setting holds only the base JSON.
            if(activity.styleIndex == 2){
                setting.put("styleId", activity.purpleStyleId);
                Log.i(NameCardActivity04.TAG4,"greenId:" + activity.purpleStyleId );
            }else if(activity.styleIndex == 3) {
                setting.put("styleId", activity.blueStyleId);
                Log.i(NameCardActivity04.TAG4,"yellowId:" + activity.blueStyleId);
            }else if(activity.styleIndex == 4) {
                setting.put("styleId", activity.blackStyleId);
                Log.i(NameCardActivity04.TAG4,"redId:" + activity.blackStyleId);
            }else if(activity.styleIndex == 1){
                setting.put("styleId",activity.deepBlueStyleId);
                Log.i(NameCardActivity04.TAG4,"blueId:" + activity.deepBlueStyleId);
            }
            JSONObject data = new JSONObject();
            data.put("title",activity.titleText );
            data.put("org",activity.orgText );
            data.put("cname", activity.nameText);
            Log.i(NameCardActivity04.TAG4,"cname:put"+ activity.nameText);
            data.put("job", activity.jobText);
            data.put("mobile", activity.mobileText);
            data.put("wx",activity.wxText);
            data.put("email",activity.emailText);
            data.put("qq", activity.qqText);
            data.put("site", activity.siteText);
            data.put("addr", activity.addrText);
            data.put("needOauth", activity.switchState) ;

            // setting and data are nested in one JSON object and sent as the single string field
            // config.
            JSONObject config = new JSONObject();
            config.put("setting", setting);
            config.put("data", data);
            Log.i(NameCardActivity04.TAG4,"config:"+config.toString());
            params.put("config",config.toString());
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

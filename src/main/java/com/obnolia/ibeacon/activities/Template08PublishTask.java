/*
 * Builds and sends the publish.do upload for PosterTemplate08: four poster images, a scroll view
 * snapshot, five item titles with one subtitle, and the template settings as a JSON config.
 * execute runs prepareRequest in doInBackground, which saves bitmaps, copies view text into
 * template fields such as bgImages, icons and headline, and fills the three maps. onPostExecute
 * then disables the scroll view's drawing cache and passes the maps and the template to
 * RequestHelper.uploadFiles.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.utils.DeviceInfo;
import com.obnolia.ibeacon.utils.ImageUtils;
import com.obnolia.ibeacon.utils.RequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

final class Template08PublishTask extends AsyncTask {

    private Map<String, String> textParams;
    private Map<String, String> imageParams;
    private Map<String, ArrayList<String>> imageListParams;
    final PosterTemplate08 template;

    Template08PublishTask(PosterTemplate08 posterTemplate08) {
        template = posterTemplate08;
    }

    /**
     * Always returns null; its result is the filled maps and the overwritten template fields.
     */
    private String prepareRequest() {
        int i;
        // A bitmap is saved when userAppId is null or empty, or when the view reports a change;
        // otherwise the slot gets noupdate. For example, a set userAppId with an unchanged
        // imageViews[0] leaves bgImages[0] as noupdate.
        if (template.userAppId == null || template.userAppId.length() <= 0 || (template.userAppId != null && template.userAppId.length() > 0 && template.imageViews[0].isImageChanged())) {
            template.bgImages[0] = ImageUtils.saveBitmap(template.imageViews[0].getBitmap(), 640, 450);
        }else{
            template.bgImages[0] = "noupdate";
        }
        // 替换背景图片
        template.bgImages[1] = "noupdate";
        // Slot 1 is fixed at noupdate; slots 2 to 4 use the same rule, each with size arguments
        // 207 and 442.
        if (template.userAppId == null || template.userAppId.length() <= 0 || (template.userAppId != null && template.userAppId.length() > 0 && template.imageViews[2].isImageChanged())) {
            template.bgImages[2] = ImageUtils.saveBitmap(template.imageViews[2].getBitmap(), 207, 442);
        }else{
            template.bgImages[2] = "noupdate";
        }
        // 替换背景图片
        if (template.userAppId == null || template.userAppId.length() <= 0 || (template.userAppId != null && template.userAppId.length() > 0 && template.imageViews[3].isImageChanged())) {
            template.bgImages[3] = ImageUtils.saveBitmap(template.imageViews[3].getBitmap(), 207, 442);
        }else{
            template.bgImages[3] = "noupdate";
        }
        // 替换背景图片背景图片
        if (template.userAppId == null || template.userAppId.length() <= 0 || (template.userAppId != null && template.userAppId.length() > 0 && template.imageViews[4].isImageChanged())) {
            template.bgImages[4] = ImageUtils.saveBitmap(template.imageViews[4].getBitmap(), 207, 442);
        }else{
            template.bgImages[4] = "noupdate";
        }
        // The snapshot from the drawing cache becomes the icon upload; the cache stays enabled
        // until onPostExecute.
        template.snapPath = ImageUtils.saveBitmap(template.scrollView.getDrawingCache(), 640, 1040);
        // 标题
        if (template.titleView.isEmpty())
            template.headline = "";
        else
            template.headline = template.titleView.getText().toString();

        // Title texts go into icons, which the JSON reads at indexes 0 to 4 as item titles.
        for (i = 0; i < template.titleViews.length; i++) {
            template.icons[i] = template.titleViews[i].getText().toString();
        }
        // Only the second item carries a subtitle, from subtitleViews[1] through extras[1].
        template.extras[1] = template.subtitleViews[1].getText().toString();

        try {
            textParams = new HashMap<String, String>();
            imageParams = new HashMap<String, String>();
            imageListParams = new HashMap<String, ArrayList<String>>();
            textParams.put("qua", DeviceInfo.getDeviceInfo());

            textParams.put("userId", UILApplication.userId);
            textParams.put("sid", UILApplication.sessionId);
            textParams.put("appId", template.appId);

            imageParams.put("icon", template.snapPath);
            // shakeIcon goes into the upload only when busy is true or dataSaved is false.
            if (template.busy || !template.dataSaved) {
                imageParams.put("shakeIcon", template.shakeIcon);
            }

            textParams.put("appId", template.appId);
            // With no userAppId, a new random UUID is sent as clientKey and stored in
            // template.footer, replacing any earlier key each time this branch runs.
            if (template.userAppId != null && template.userAppId.length() > 0) {
                textParams.put("userAppId", template.userAppId);
            } else {
                UUID uuid = UUID.randomUUID();
                template.footer = uuid.toString();
                Log.i("uuid", "clientKey:" + template.footer);

                textParams.put("clientKey", template.footer);
            }
            // bgImages are listed in slot order 0 to 4, so each position holds a saved bitmap
            // string or noupdate.
            ArrayList<String> param = new ArrayList<String>();

            param.add(template.bgImages[0]);
            param.add(template.bgImages[1]);
            param.add(template.bgImages[2]);
            param.add(template.bgImages[3]);
            param.add(template.bgImages[4]);

            imageListParams.put("imgs", param);


            // setting carries the identifiers and shake texts, and data carries headline, items
            // and needOauth; the whole config is sent as one string.
            JSONObject settingObject = new JSONObject();
            settingObject.put("appId", template.appId);
            settingObject.put("appName", template.appName);
            settingObject.put("tempId", template.tempId);
            settingObject.put("styleId", template.styleId);
            settingObject.put("shakeTitle", template.shakeTitle);
            settingObject.put("shakeSubtitle", template.shakeSubtitle);
            JSONArray dataArray = new JSONArray();
            JSONObject item1Object = new JSONObject();
            item1Object.put("title", template.icons[0]);
            item1Object.put("subtitle", "");
            JSONObject item2Object = new JSONObject();
            item2Object.put("title", template.icons[1]);
            item2Object.put("subtitle", template.extras[1]);
            JSONObject item3Object = new JSONObject();
            item3Object.put("title", template.icons[2]);
            item3Object.put("subtitle", "");
            JSONObject item4Object = new JSONObject();
            item4Object.put("title", template.icons[3]);
            item4Object.put("subtitle", "");
            JSONObject item5Object = new JSONObject();
            item5Object.put("title", template.icons[4]);
            item5Object.put("subtitle", "");
            dataArray.put(item1Object);
            dataArray.put(item2Object);
            dataArray.put(item3Object);
            dataArray.put(item4Object);
            dataArray.put(item5Object);
            JSONObject dataObject = new JSONObject();
            dataObject.put("title", template.headline);
            dataObject.put("items", dataArray);
            dataObject.put("needOauth", template.switchState);


            JSONObject configObject = new JSONObject();
            configObject.put("setting", settingObject);
            configObject.put("data", dataObject);
            Log.i(PosterTemplate08.TAG16, "config:" + configObject.toString());
            textParams.put("config", configObject.toString());

        } catch (Exception exception1) {
            // A failing JSON put is only printed, and onPostExecute still uploads the maps as far
            // as they were filled, possibly without config.
            exception1.printStackTrace();
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The null from prepareRequest is passed on to onPostExecute, which ignores it.
        return prepareRequest();

    }

    @Override
    protected void onPostExecute(Object obj) {
        template.scrollView.setDrawingCacheEnabled(false);
        RequestHelper.uploadFiles("publish.do", textParams, imageParams, imageListParams, template);
    }

}

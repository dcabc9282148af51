/*
 * Gathers PosterTemplate06's images, texts and settings into form fields, image uploads and a JSON
 * config, then sends them to publish.do. execute runs prepareRequest in doInBackground, which
 * saves bitmaps and a snapshot of the scroll view, copies view text into template fields, and
 * fills the three maps. onPostExecute then switches off the scroll view's drawing cache and hands
 * the maps and the template to RequestHelper.uploadFiles. The maps live on the task;
 * prepareRequest alone writes them and onPostExecute alone reads them.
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

    //发布
final class Template06PublishTask extends AsyncTask {
    final PosterTemplate06 template;
    /**
     * Together with the next two fields: textParams holds plain string fields, imageParams holds
     * single image strings keyed by field name, and imageListParams holds the ordered imgs list.
     * All three stay null until prepareRequest runs.
     */
    private Map<String, String> textParams;
    private Map<String, String> imageParams;
    private Map<String, ArrayList<String>> imageListParams;

    Template06PublishTask(PosterTemplate06 posterTemplate06) {
        template = posterTemplate06;
    }

    private String prepareRequest() {
        int i;
        // 替换背景图片
        template.headerTexts[0] = "noupdate";
        // Slot 0 is always noupdate. For slots 1 to 3 the test reduces to this: a new bitmap is
        // saved when userAppId is null or empty, or when the view reports a changed image;
        // otherwise noupdate is sent. Example: with userAppId set, an unchanged imageViews[2]
        // gives noupdate, while a changed imageViews[3] is saved.
        if (template.userAppId == null || template.userAppId.length() <= 0 || (template.userAppId != null && template.userAppId.length() > 0 && template.imageViews[1].isImageChanged()))
            template.headerTexts[1] = ImageUtils.saveBitmap(template.imageViews[1].getBitmap(), 606, 488);
        else
            template.headerTexts[1] = "noupdate";
        if (template.userAppId == null || template.userAppId.length() <= 0 || (template.userAppId != null && template.userAppId.length() > 0 && template.imageViews[2].isImageChanged()))
            template.headerTexts[2] = ImageUtils.saveBitmap(template.imageViews[2].getBitmap(), 308, 600);
        else
            template.headerTexts[2] = "noupdate";
        if (template.userAppId == null || template.userAppId.length() <= 0 || (template.userAppId != null && template.userAppId.length() > 0 && template.imageViews[3].isImageChanged()))
            template.headerTexts[3] = ImageUtils.saveBitmap(template.imageViews[3].getBitmap(), 308, 600);
        else
            template.headerTexts[3] = "noupdate";
        // The scroll view's drawing cache becomes the icon upload; the cache is read here and only
        // disabled later, in onPostExecute.
        template.snapPath = ImageUtils.saveBitmap(template.scrollView.getDrawingCache(), 640, 1040);

        // 标题
        if (template.mainTitleView.isEmpty())
            template.subHeader = "";
        else
            template.subHeader = template.mainTitleView.getText().toString();

        // 底部文案
        template.footerTitle = template.subTitleView.getText().toString();

        // 底部标题
        for (i = 0; i < template.titleViews.length; i++) {
            // Each title view's text is copied into imagePaths, which the JSON items below read at
            // indexes 0 to 3 as their titles.
            template.imagePaths[i] = template.titleViews[i].getText().toString();
        }


        try {
            textParams = new HashMap<String, String>();
            imageParams = new HashMap<String, String>();
            imageListParams = new HashMap<String, ArrayList<String>>();

            textParams.put("qua", DeviceInfo.getDeviceInfo());

            textParams.put("userId", UILApplication.userId);
            textParams.put("sid", UILApplication.sessionId);
            textParams.put("appId", template.appId);

            imageParams.put("icon", template.snapPath);
            // shakeIcon is uploaded only when the template is busy or its data was not saved;
            // otherwise that key is left out.
            if (template.busy || !template.dataSaved) {
                imageParams.put("shakeIcon", template.shakeIcon);
            }

            textParams.put("appId", template.appId);
            // When a userAppId exists the request carries it. Otherwise a new random UUID is sent
            // as clientKey and kept in template.extraText, so each run without one makes a fresh
            // key.
            if (template.userAppId != null && template.userAppId.length() > 0) {
                textParams.put("userAppId", template.userAppId);
            } else {

                UUID uuid = UUID.randomUUID();
                template.extraText = uuid.toString();
                Log.i("uuid", "clientKey:" + template.extraText);

                textParams.put("clientKey", template.extraText);
            }
            // The imgs list keeps slot order 0 to 3, so each fixed position holds either a saved
            // bitmap string or noupdate.
            ArrayList<String> param = new ArrayList<String>();
            param.add(template.headerTexts[0]);
            param.add(template.headerTexts[1]);
            param.add(template.headerTexts[2]);
            param.add(template.headerTexts[3]);
            imageListParams.put("imgs", param);


            JSONObject settingObject = new JSONObject();
            settingObject.put("appId", template.appId);
            settingObject.put("appName", template.appName);
            settingObject.put("tempId", template.tempId);
            settingObject.put("styleId", template.styleId);
            settingObject.put("shakeTitle", template.shakeTitle);
            settingObject.put("shakeSubtitle", template.shakeSubtitle);
            JSONArray dataArray = new JSONArray();
            // Only the first item carries a subtitle, taken from subTitleView through footerTitle;
            // the other three send an empty string.
            JSONObject item1Object = new JSONObject();
            item1Object.put("title", template.imagePaths[0]);
            item1Object.put("subtitle", template.footerTitle);
            JSONObject item2Object = new JSONObject();
            item2Object.put("title", template.imagePaths[1]);
            item2Object.put("subtitle", "");
            JSONObject item3Object = new JSONObject();
            item3Object.put("title", template.imagePaths[2]);
            item3Object.put("subtitle", "");
            JSONObject item4Object = new JSONObject();
            item4Object.put("title", template.imagePaths[3]);
            item4Object.put("subtitle", "");
            dataArray.put(item1Object);
            dataArray.put(item2Object);
            dataArray.put(item3Object);
            dataArray.put(item4Object);
            JSONObject dataObject = new JSONObject();
            dataObject.put("title", template.subHeader);
            dataObject.put("items", dataArray);
            dataObject.put("needOauth", template.switchState);

            JSONObject configObject = new JSONObject();
            configObject.put("setting", settingObject);
            configObject.put("data", dataObject);
            Log.i(PosterTemplate06.TAG14, "config:" + configObject.toString());
            textParams.put("config", configObject.toString());
            Log.i("tata", "shakeSubtitle" + template.shakeSubtitle);

        } catch (Exception exception1) {
            // A JSON failure is only printed. The maps keep whatever was put before the failure,
            // and onPostExecute still uploads them, for example without config.
            exception1.printStackTrace();
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // prepareRequest always returns null, so onPostExecute gets null and works only from the
        // maps.
        return prepareRequest();
    }

    @Override
    protected void onPostExecute(Object o) {
        template.scrollView.setDrawingCacheEnabled(false);
        RequestHelper.uploadFiles("publish.do", textParams, imageParams, imageListParams, template);
    }
}

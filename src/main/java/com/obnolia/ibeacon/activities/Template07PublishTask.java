/*
 * Packs five poster image slots, five item titles, one item subtitle and the PosterTemplate07
 * settings into the publish.do upload. Each intermediate string is written back onto template
 * fields such as imagePaths, footerTexts and snapPath. Because prepareRequest is called from
 * onPreExecute and doInBackground does nothing, bitmap saving, view reads and JSON building all
 * happen on the UI thread. The three maps are task fields; prepareRequest alone sets them and
 * onPostExecute alone reads them.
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

/**
 * Builds the publish.do request in onPreExecute. onPostExecute then uploads it on the UI thread,
 * so the upload never starts before all maps are filled.
 */
final class Template07PublishTask extends AsyncTask {

    private Map<String, String> textParams;
    private Map<String, String> imageParams;
    private Map<String, ArrayList<String>> imageListParams;
    final PosterTemplate07 template;

    Template07PublishTask(PosterTemplate07 posterTemplate07) {
        template = posterTemplate07;
    }

    /**
     * Returns null in every case; its real output is the filled maps plus the template fields it
     * overwrites.
     */
    private String prepareRequest() {
        int i;
        // A new bitmap is saved when userAppId is null or empty, or when this image view reports a
        // change; otherwise the slot gets noupdate. Example: with userAppId set and imageViews[0]
        // unchanged, imagePaths[0] becomes noupdate.
        if (template.userAppId == null || template.userAppId.length() <= 0 || (template.userAppId != null && template.userAppId.length() > 0 && template.imageViews[0].isImageChanged())) {
            template.imagePaths[0] = ImageUtils.saveBitmap(template.imageViews[0].getBitmap(), 271, 376);
        }else{
            template.imagePaths[0] = "noupdate";
        }
        // 替换背景图片
        if (template.userAppId == null || template.userAppId.length() <= 0 || (template.userAppId != null && template.userAppId.length() > 0 && template.imageViews[1].isImageChanged())) {
            template.imagePaths[1] = ImageUtils.saveBitmap(template.imageViews[1].getBitmap(), 328, 420);
        }else{
            template.imagePaths[1] = "noupdate";
        }
        // 替换背景图片
        template.imagePaths[2] = "noupdate";
        // Slot 2 is always noupdate, whatever imageViews[2] holds, while slots 3 and 4 follow the
        // same rule as slots 0 and 1.
        if (template.userAppId == null || template.userAppId.length() <= 0 || (template.userAppId != null && template.userAppId.length() > 0 && template.imageViews[3].isImageChanged())) {
            template.imagePaths[3] = ImageUtils.saveBitmap(template.imageViews[3].getBitmap(), 330, 428);
        }else{
            template.imagePaths[3] = "noupdate";
        }
        // 替换背景图片
        if (template.userAppId == null || template.userAppId.length() <= 0 || (template.userAppId != null && template.userAppId.length() > 0 && template.imageViews[4].isImageChanged())) {
            template.imagePaths[4] = ImageUtils.saveBitmap(template.imageViews[4].getBitmap(), 272, 376);
        }else{
            template.imagePaths[4] = "noupdate";
        }
        template.snapPath = ImageUtils.saveBitmap(template.scrollView.getDrawingCache(), 640, 1040);
        // The drawing cache is switched off right after its snapshot is saved, still before any
        // text or JSON work.
        template.scrollView.setDrawingCacheEnabled(false);
        // 标题
        if (template.mainTitleView.isEmpty())
            template.subHeader = "";
        else
            template.subHeader = template.mainTitleView.getText().toString();
        // 底部标题
        for (i = 0; i < template.titleViews.length; i++) {
            // Each title view's text lands in footerTexts, which is read below at indexes 0 to 4
            // as the five item titles.
            template.footerTexts[i] = template.titleViews[i].getText().toString();
        }
        // Only the third item gets a subtitle, taken from subTitleViews[2] through headerTexts[2].
        template.headerTexts[2] = template.subTitleViews[2].getText().toString();

        try {
            textParams = new HashMap<String, String>();
            imageParams = new HashMap<String, String>();
            imageListParams = new HashMap<String, ArrayList<String>>();
            textParams.put("qua", DeviceInfo.getDeviceInfo());

            textParams.put("userId", UILApplication.userId);
            textParams.put("sid", UILApplication.sessionId);
            textParams.put("appId", template.appId);

            imageParams.put("icon", template.snapPath);
            // shakeIcon is included only when busy is set or dataSaved is not.
            if (template.busy || !template.dataSaved) {
                imageParams.put("shakeIcon", template.shakeIcon);
            }

            textParams.put("appId", template.appId);
            // Without a userAppId, a fresh random UUID becomes clientKey and is kept in
            // template.extraText, so each run without one makes a new key.
            if (template.userAppId != null && template.userAppId.length() > 0) {
                textParams.put("userAppId", template.userAppId);
            } else {
                UUID uuid = UUID.randomUUID();
                template.extraText = uuid.toString();
                Log.i("uuid", "clientKey:" + template.extraText);

                textParams.put("clientKey", template.extraText);
            }

            // Five entries in fixed slot order 0 to 4, each either a saved bitmap string or
            // noupdate.
            ArrayList<String> param = new ArrayList<String>();

            param.add(template.imagePaths[0]);
            param.add(template.imagePaths[1]);
            param.add(template.imagePaths[2]);
            param.add(template.imagePaths[3]);
            param.add(template.imagePaths[4]);

            imageListParams.put("imgs", param);


            // The config nests two objects: setting, with the template's identifiers and shake
            // texts, and data, with the title, the five items and needOauth. The whole config is
            // sent as one string under the key config.
            JSONObject settingObject = new JSONObject();
            settingObject.put("appId", template.appId);
            settingObject.put("appName", template.appName);
            settingObject.put("tempId", template.tempId);
            settingObject.put("styleId", template.styleId);
            settingObject.put("shakeTitle", template.shakeTitle);
            settingObject.put("shakeSubtitle", template.shakeSubtitle);
            JSONArray dataArray = new JSONArray();
            JSONObject item1Object = new JSONObject();
            item1Object.put("title", template.footerTexts[0]);
            item1Object.put("subtitle", "");
            JSONObject item2Object = new JSONObject();
            item2Object.put("title", template.footerTexts[1]);
            item2Object.put("subtitle", "");
            JSONObject item3Object = new JSONObject();
            item3Object.put("title", template.footerTexts[2]);
            item3Object.put("subtitle", template.headerTexts[2]);
            JSONObject item4Object = new JSONObject();
            item4Object.put("title", template.footerTexts[3]);
            item4Object.put("subtitle", "");
            JSONObject item5Object = new JSONObject();
            item5Object.put("title", template.footerTexts[4]);
            item5Object.put("subtitle", "");
            dataArray.put(item1Object);
            dataArray.put(item2Object);
            dataArray.put(item3Object);
            dataArray.put(item4Object);
            dataArray.put(item5Object);
            JSONObject dataObject = new JSONObject();
            dataObject.put("title", template.subHeader);
            dataObject.put("items", dataArray);
            dataObject.put("needOauth", template.switchState);


            JSONObject configObject = new JSONObject();
            configObject.put("setting", settingObject);
            configObject.put("data", dataObject);
            Log.i(PosterTemplate07.TAG15, "config:" + configObject.toString());
            textParams.put("config", configObject.toString());
            Log.i("tata", "shakeSubtitle" + template.shakeSubtitle);

        } catch (Exception exception1) {
            // On a JSON error only the stack trace is printed; onPostExecute still uploads
            // whatever the maps hold at that point.
            exception1.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        prepareRequest();
    }

    @Override
    protected Object doInBackground(Object... params) {
        // No background work happens here, since everything was prepared in onPreExecute, and this
        // null result is not used.
        return null;

    }

    @Override
    protected void onPostExecute(Object obj) {
        RequestHelper.uploadFiles("publish.do", textParams, imageParams, imageListParams, template);
    }

}

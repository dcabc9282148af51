/*
 * Collects the PosterTemplate02 screen's three images and two item titles and uploads them to
 * "publish.do". onPreExecute runs on the main thread: it saves a 640x1040 scroll-view snapshot
 * into template.snapPath and copies the main title and item titles 0 and 3 from their edits.
 * doInBackground runs prepareData, which saves the images, fills this task's three maps and builds
 * the config JSON. onPostExecute passes the maps to RequestHelper.uploadFiles. prepareData reads
 * only the titles that onPreExecute set, so the two steps must stay in that order.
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

final class PosterTemplate02PublishTask extends AsyncTask
{

    /**
     * Form fields, including the config JSON and either userAppId or clientKey.
     */
    private Map<String, String> params;
    private Map<String, String> images;
    /**
     * One "imgs" list of four entries that follow imagePaths indexes 0 to 3.
     */
    private Map<String, ArrayList<String>> imageList;
    final PosterTemplate02 template;

    PosterTemplate02PublishTask(PosterTemplate02 postertemplate02)
    {
        super();
        template = postertemplate02;
    }

    private String prepareData()
    {
        // An existing app only re-uploads the images that were changed
        if (template.userAppId != null && template.userAppId.length() > 0 && (template.userAppId == null || template.userAppId.length() <= 0 || !template.imageViews[0].isModified()))
        {
            template.imagePaths[0] = "noupdate";
        } else
        {
            // Each slot has its own size: 640x624 here, then 400x400 and 308x308.
            template.imagePaths[0] = ImageUtils.saveBitmap(template.imageViews[0].getBitmap(), 640, 624);
        }
        if (template.userAppId != null && template.userAppId.length() > 0 && (template.userAppId == null || template.userAppId.length() <= 0 || !template.imageViews[1].isModified()))
        {
            template.imagePaths[1] = "noupdate";
        } else
        {
            template.imagePaths[1] = ImageUtils.saveBitmap(template.imageViews[1].getBitmap(), 400, 400);
        }
        if (template.userAppId != null && template.userAppId.length() > 0 && (template.userAppId == null || template.userAppId.length() <= 0 || !template.imageViews[2].isModified()))
        {
            template.imagePaths[2] = "noupdate";
        } else
        {
            template.imagePaths[2] = ImageUtils.saveBitmap(template.imageViews[2].getBitmap(), 308, 308);
        }
        // No image view is read for slot 3; it is always "noupdate", so the "imgs" list still has
        // four entries.
        template.imagePaths[3] = "noupdate";
        try
        {
            params = new HashMap<>();
            images = new HashMap<>();
            imageList = new HashMap<>();
            params.put("qua", DeviceInfo.getDeviceInfo());
            params.put("userId", UILApplication.userId);
            params.put("sid", UILApplication.sessionId);
            params.put("appId", template.appId);
            images.put("icon", template.snapPath);
            // shakeIcon is added only while the template is busy or its data is unsaved.
            if (template.busy || !template.dataSaved)
            {
                images.put("shakeIcon", template.shakeIcon);
            }
            params.put("appId", template.appId);
            // An existing app is sent by userAppId; a new app gets a random UUID clientKey, which
            // is also stored on the template.
            if (template.userAppId != null && template.userAppId.length() > 0)
            {
                params.put("userAppId", template.userAppId);
            } else
            {
                UUID uuid = UUID.randomUUID();
                template.clientKey = uuid.toString();
                Log.i("uuid", (new StringBuilder("clientKey:")).append(template.clientKey).toString());
                params.put("clientKey", template.clientKey);
            }
            // List position i carries imagePaths[i], a saved path or "noupdate".
            ArrayList<String> arraylist = new ArrayList<>();
            arraylist.add(template.imagePaths[0]);
            arraylist.add(template.imagePaths[1]);
            arraylist.add(template.imagePaths[2]);
            arraylist.add(template.imagePaths[3]);
            imageList.put("imgs", arraylist);
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("appId", template.appId);
            jsonobject.put("appName", template.appName);
            jsonobject.put("tempId", template.tempId);
            jsonobject.put("styleId", template.styleId);
            jsonobject.put("shakeTitle", template.shakeTitle);
            jsonobject.put("shakeSubtitle", template.shakeSubtitle);
            // Four items: only items 1 and 4 carry titles, from itemTitles[0] and [3], and every
            // subtitle is empty.
            JSONArray jsonarray = new JSONArray();
            JSONObject jsonobject1 = new JSONObject();
            jsonobject1.put("title", template.itemTitles[0]);
            jsonobject1.put("subtitle", "");
            JSONObject jsonobject2 = new JSONObject();
            jsonobject2.put("title", "");
            jsonobject2.put("subtitle", "");
            JSONObject jsonobject3 = new JSONObject();
            jsonobject3.put("title", "");
            jsonobject3.put("subtitle", "");
            JSONObject jsonobject4 = new JSONObject();
            jsonobject4.put("title", template.itemTitles[3]);
            jsonobject4.put("subtitle", "");
            jsonarray.put(jsonobject1);
            jsonarray.put(jsonobject2);
            jsonarray.put(jsonobject3);
            jsonarray.put(jsonobject4);
            // The "data" part holds the main title, the items and switchState as needOauth;
            // "setting" holds ids and the shake texts.
            JSONObject jsonobject5 = new JSONObject();
            jsonobject5.put("title", template.mainTitle);
            jsonobject5.put("items", jsonarray);
            jsonobject5.put("needOauth", template.switchState);
            JSONObject jsonobject6 = new JSONObject();
            jsonobject6.put("setting", jsonobject);
            jsonobject6.put("data", jsonobject5);
            Log.i(PosterTemplate02.TAG11, (new StringBuilder("config:")).append(jsonobject6.toString()).toString());
            params.put("config", jsonobject6.toString());
        }
        catch (Exception exception)
        {
            // On failure the stack trace is printed and the partly filled maps are still uploaded
            // in onPostExecute.
            exception.printStackTrace();
        }
        return null;
    }

    @Override
    protected final void onPreExecute()
    {
        // The snapshot must be taken before the next line disables the drawing cache.
        template.snapPath = ImageUtils.saveBitmap(template.scrollView.getDrawingCache(), 640, 1040);
        template.scrollView.setDrawingCacheEnabled(false);
        if (template.mainTitleEdit.isEmpty())
        {
            template.mainTitle = "";
        } else
        {
            template.mainTitle = template.mainTitleEdit.getText().toString();
        }
        // Only indexes 0 and 3 are read, matching the two titled items built in prepareData.
        template.itemTitles[0] = template.itemTitleEdits[0].getText().toString();
        template.itemTitles[3] = template.itemTitleEdits[3].getText().toString();
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        // Returns prepareData's null, which onPostExecute ignores.
        return prepareData();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        // Uploads the maps built by prepareData to "publish.do" together with the template.
        RequestHelper.uploadFiles("publish.do", params, images, imageList, template);
    }
}

/*
 * Gathers the PosterTemplate01 screen's four images, five item titles and settings, and uploads
 * them to "publish.do". onPreExecute runs first on the main thread and saves a 640x1040 snapshot
 * of the scroll view into template.snapPath. doInBackground then runs prepareData, which writes
 * image paths and text back into the template's arrays, fills this task's three maps and builds
 * the config JSON. onPostExecute hands those maps and the template to RequestHelper.uploadFiles,
 * so it depends on prepareData having filled them. An empty or null template.userAppId marks a new
 * app; any other value marks an existing one.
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

final class PosterTemplate01PublishTask extends AsyncTask
{

    /**
     * Form fields for the upload: device info, user and session ids, appId, the config JSON, and
     * either userAppId or clientKey.
     */
    private Map<String, String> params;
    /**
     * Single files keyed by name: "icon" is the snapshot path, and "shakeIcon" is added only in
     * some states.
     */
    private Map<String, String> images;
    /**
     * Holds one list under "imgs" whose positions follow imagePaths indexes 0 to 3.
     */
    private Map<String, ArrayList<String>> imageList;
    final PosterTemplate01 template;

    PosterTemplate01PublishTask(PosterTemplate01 postertemplate01)
    {
        super();
        template = postertemplate01;
    }

    /**
     * Always returns null; its results are the changes to the template's fields and to the three
     * maps.
     */
    private String prepareData()
    {
        // An existing app only re-uploads the images that were changed
        if (template.userAppId != null && template.userAppId.length() > 0 && (template.userAppId == null || template.userAppId.length() <= 0 || !template.imageViews[0].isModified()))
        {
            template.imagePaths[0] = "noupdate";
        } else
        {
            // The saved file's path replaces the marker; image 0 is saved at 640x450 and images 1
            // to 3 at 207x442.
            template.imagePaths[0] = ImageUtils.saveBitmap(template.imageViews[0].getBitmap(), 640, 450);
        }
        if (template.userAppId != null && template.userAppId.length() > 0 && (template.userAppId == null || template.userAppId.length() <= 0 || !template.imageViews[1].isModified()))
        {
            template.imagePaths[1] = "noupdate";
        } else
        {
            template.imagePaths[1] = ImageUtils.saveBitmap(template.imageViews[1].getBitmap(), 207, 442);
        }
        if (template.userAppId != null && template.userAppId.length() > 0 && (template.userAppId == null || template.userAppId.length() <= 0 || !template.imageViews[2].isModified()))
        {
            template.imagePaths[2] = "noupdate";
        } else
        {
            template.imagePaths[2] = ImageUtils.saveBitmap(template.imageViews[2].getBitmap(), 207, 442);
        }
        if (template.userAppId != null && template.userAppId.length() > 0 && (template.userAppId == null || template.userAppId.length() <= 0 || !template.imageViews[3].isModified()))
        {
            template.imagePaths[3] = "noupdate";
        } else
        {
            template.imagePaths[3] = ImageUtils.saveBitmap(template.imageViews[3].getBitmap(), 207, 442);
        }
        // An empty title edit is sent as an empty string instead of being read.
        if (template.mainTitleEdit.isEmpty())
        {
            template.mainTitle = "";
        } else
        {
            template.mainTitle = template.mainTitleEdit.getText().toString();
        }
        // The JSON below reads itemTitles[0] to [4], so itemTitles needs at least five entries.
        for (int j = 0; j < template.itemTitleEdits.length; j++)
        {
            template.itemTitles[j] = template.itemTitleEdits[j].getText().toString();
        }

        // Only the last item carries a subtitle
        for (int i = 0; i < template.itemSubtitleEdits.length; i++)
        {
            if (i < template.itemSubtitleEdits.length - 1)
            {
                template.itemSubtitles[i] = "";
            } else
            {
                // The JSON reads itemSubtitles[4], which holds edit text only when there are
                // exactly five subtitle edits.
                template.itemSubtitles[i] = template.itemSubtitleEdits[i].getText().toString();
            }
        }
        try
        {
            params = new HashMap<>();
            images = new HashMap<>();
            imageList = new HashMap<>();
            // Request fields come from the device info and the static user and session ids on
            // UILApplication.
            params.put("qua", DeviceInfo.getDeviceInfo());
            params.put("userId", UILApplication.userId);
            params.put("sid", UILApplication.sessionId);
            params.put("appId", template.appId);
            images.put("icon", template.snapPath);
            // shakeIcon is uploaded only while the template is busy or its data is unsaved;
            // otherwise only the icon snapshot is sent.
            if (template.busy || !template.dataSaved)
            {
                images.put("shakeIcon", template.shakeIcon);
            }
            params.put("appId", template.appId);
            // An existing app is sent by userAppId; a new one gets a fresh random UUID as
            // clientKey, which is also kept on the template.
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
            // Order matters: list position i carries imagePaths[i], either a saved file path or
            // the "noupdate" marker.
            ArrayList<String> arraylist = new ArrayList<>();
            arraylist.add(template.imagePaths[0]);
            arraylist.add(template.imagePaths[1]);
            arraylist.add(template.imagePaths[2]);
            arraylist.add(template.imagePaths[3]);
            imageList.put("imgs", arraylist);
            // The "setting" part of the config: ids, app name and the shake title and subtitle.
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("appId", template.appId);
            jsonobject.put("appName", template.appName);
            jsonobject.put("tempId", template.tempId);
            jsonobject.put("styleId", template.styleId);
            jsonobject.put("shakeTitle", template.shakeTitle);
            jsonobject.put("shakeSubtitle", template.shakeSubtitle);
            // Five items, each with a title and subtitle; only the fifth gets a subtitle that is
            // not empty.
            JSONArray jsonarray = new JSONArray();
            JSONObject jsonobject1 = new JSONObject();
            jsonobject1.put("title", template.itemTitles[0]);
            Log.i("imageTitlePoster01[0]", (new StringBuilder("imageTitlePoster01[0]put")).append(template.itemTitles[0]).toString());
            jsonobject1.put("subtitle", "");
            JSONObject jsonobject2 = new JSONObject();
            jsonobject2.put("title", template.itemTitles[1]);
            jsonobject2.put("subtitle", "");
            JSONObject jsonobject3 = new JSONObject();
            jsonobject3.put("title", template.itemTitles[2]);
            jsonobject3.put("subtitle", "");
            JSONObject jsonobject4 = new JSONObject();
            jsonobject4.put("title", template.itemTitles[3]);
            jsonobject4.put("subtitle", "");
            JSONObject jsonobject5 = new JSONObject();
            jsonobject5.put("title", template.itemTitles[4]);
            jsonobject5.put("subtitle", template.itemSubtitles[4]);
            jsonarray.put(jsonobject1);
            jsonarray.put(jsonobject2);
            jsonarray.put(jsonobject3);
            jsonarray.put(jsonobject4);
            jsonarray.put(jsonobject5);
            // The "data" part: main title, the items array and switchState sent as needOauth.
            JSONObject jsonobject6 = new JSONObject();
            jsonobject6.put("title", template.mainTitle);
            jsonobject6.put("items", jsonarray);
            jsonobject6.put("needOauth", template.switchState);
            // The config sent is {"setting": ..., "data": ...}, serialized to a string form field.
            JSONObject jsonobject7 = new JSONObject();
            jsonobject7.put("setting", jsonobject);
            jsonobject7.put("data", jsonobject6);
            Log.i(PosterTemplate01.TAG10, (new StringBuilder("config:")).append(jsonobject7.toString()).toString());
            params.put("config", jsonobject7.toString());
            Log.i("tata", (new StringBuilder("shakeSubtitle")).append(template.shakeSubtitle).toString());
        }
        catch (Exception exception)
        {
            // On any exception the stack trace is printed and the maps keep whatever was put
            // before it; onPostExecute still uploads them.
            exception.printStackTrace();
        }
        return null;
    }

    @Override
    protected final void onPreExecute()
    {
        // The drawing cache is read before the next line disables it, so these two steps must stay
        // in this order.
        template.snapPath = ImageUtils.saveBitmap(template.scrollView.getDrawingCache(), 640, 1040);
        template.scrollView.setDrawingCacheEnabled(false);
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        // prepareData's null result is passed to onPostExecute, which does not use it.
        return prepareData();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        // Sends the maps built by prepareData to "publish.do", passing the template along as well.
        RequestHelper.uploadFiles("publish.do", params, images, imageList, template);
    }
}

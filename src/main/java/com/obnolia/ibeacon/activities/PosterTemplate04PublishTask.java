/*
 * Collects the PosterTemplate04 screen's four images and five item titles and uploads them to
 * "publish.do". All of the work runs on the main thread. onPreExecute calls prepareData, which
 * saves the images and a 640x1040 scroll-view snapshot, copies text from the title views, fills
 * this task's three maps and builds the config JSON. doInBackground does nothing, and
 * onPostExecute passes the maps to RequestHelper.uploadFiles. Each of the four image slots is
 * either a saved 640x191 file or "noupdate" for an unchanged image of an existing app.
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

final class PosterTemplate04PublishTask extends AsyncTask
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
    final PosterTemplate04 template;

    PosterTemplate04PublishTask(PosterTemplate04 postertemplate04)
    {
        super();
        template = postertemplate04;
    }

    /**
     * Always returns null; onPreExecute ignores the result and uses only the maps and template
     * fields it sets.
     */
    private String prepareData()
    {
        // An existing app only re-uploads the images that were changed
        if (template.userAppId != null && template.userAppId.length() > 0 && (template.userAppId == null || template.userAppId.length() <= 0 || !template.imageViews[0].isModified()))
        {
            template.imagePaths[0] = "noupdate";
        } else
        {
            // All four slots are saved at the same 640x191 size.
            template.imagePaths[0] = ImageUtils.saveBitmap(template.imageViews[0].getBitmap(), 640, 191);
        }
        if (template.userAppId != null && template.userAppId.length() > 0 && (template.userAppId == null || template.userAppId.length() <= 0 || !template.imageViews[1].isModified()))
        {
            template.imagePaths[1] = "noupdate";
        } else
        {
            template.imagePaths[1] = ImageUtils.saveBitmap(template.imageViews[1].getBitmap(), 640, 191);
        }
        if (template.userAppId != null && template.userAppId.length() > 0 && (template.userAppId == null || template.userAppId.length() <= 0 || !template.imageViews[2].isModified()))
        {
            template.imagePaths[2] = "noupdate";
        } else
        {
            template.imagePaths[2] = ImageUtils.saveBitmap(template.imageViews[2].getBitmap(), 640, 191);
        }
        if (template.userAppId != null && template.userAppId.length() > 0 && (template.userAppId == null || template.userAppId.length() <= 0 || !template.imageViews[3].isModified()))
        {
            template.imagePaths[3] = "noupdate";
        } else
        {
            template.imagePaths[3] = ImageUtils.saveBitmap(template.imageViews[3].getBitmap(), 640, 191);
        }
        // The snapshot must be read before the next line disables the drawing cache.
        template.snapPath = ImageUtils.saveBitmap(template.scrollView.getDrawingCache(), 640, 1040);
        template.scrollView.setDrawingCacheEnabled(false);
        // An empty title view is sent as an empty string instead of being read.
        if (template.mainTitleView.isEmpty())
        {
            template.mainTitle = "";
        } else
        {
            template.mainTitle = template.mainTitleView.getText().toString();
        }
        // The JSON reads itemTitles[0] to [4], so itemTitles needs at least five entries.
        for (int i = 0; i < template.titleViews.length; i++)
        {
            template.itemTitles[i] = template.titleViews[i].getText().toString();
        }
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
            // An existing app is sent by userAppId; a new one gets a random UUID clientKey, also
            // stored on the template.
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
            // Five items whose titles come from itemTitles[0] to [4], each with an empty subtitle.
            JSONArray jsonarray = new JSONArray();
            JSONObject jsonobject1 = new JSONObject();
            jsonobject1.put("title", template.itemTitles[0]);
            Log.i("imageTitlePoster04[0]", (new StringBuilder("imageTitlePoster04[0]put")).append(template.itemTitles[0]).toString());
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
            jsonobject5.put("subtitle", "");
            jsonarray.put(jsonobject1);
            jsonarray.put(jsonobject2);
            jsonarray.put(jsonobject3);
            jsonarray.put(jsonobject4);
            jsonarray.put(jsonobject5);
            // The "data" part: main title, items and switchState as needOauth; it is wrapped with
            // "setting" into the config string.
            JSONObject jsonobject6 = new JSONObject();
            jsonobject6.put("title", template.mainTitle);
            jsonobject6.put("items", jsonarray);
            jsonobject6.put("needOauth", template.switchState);
            JSONObject jsonobject7 = new JSONObject();
            jsonobject7.put("setting", jsonobject);
            jsonobject7.put("data", jsonobject6);
            Log.i(PosterTemplate04.TAG13, (new StringBuilder("config:")).append(jsonobject7.toString()).toString());
            params.put("config", jsonobject7.toString());
            Log.i("tata", (new StringBuilder("shakeSubtitle")).append(template.shakeSubtitle).toString());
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
        // Views are read and changed here, on the main thread.
        prepareData();
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        // Returns null because prepareData has already run in onPreExecute.
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        // AsyncTask calls this on the main thread after onPreExecute, so the maps written there are
        // visible here.
        RequestHelper.uploadFiles("publish.do", params, images, imageList, template);
    }
}

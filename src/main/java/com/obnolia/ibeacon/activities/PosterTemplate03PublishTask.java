/*
 * Collects the PosterTemplate03 screen's three images, item titles and right-hand title, and
 * uploads them to "publish.do". There is no onPreExecute: doInBackground runs prepareData, which
 * saves the images and a 640x1040 scroll-view snapshot, copies text from the edits, fills this
 * task's three maps and builds the config JSON. onPostExecute then disables the scroll view's
 * drawing cache and passes the maps to RequestHelper.uploadFiles. Image views 0, 1 and 2 map to
 * upload slots 1, 2 and 4, and slots 0 and 3 are always "noupdate".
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

final class PosterTemplate03PublishTask extends AsyncTask
{

    private Map<String, String> params;
    private Map<String, String> images;
    private Map<String, ArrayList<String>> imageList;
    final PosterTemplate03 template;

    PosterTemplate03PublishTask(PosterTemplate03 postertemplate03)
    {
        super();
        template = postertemplate03;
    }

    private String prepareData()
    {
        // Slots 0 and 3 never carry an image but keep their places, so the five "imgs" positions
        // line up.
        template.imagePaths[0] = "noupdate";
        template.imagePaths[3] = "noupdate";
        // An existing app only re-uploads the images that were changed
        if (template.userAppId != null && template.userAppId.length() > 0 && (template.userAppId == null || template.userAppId.length() <= 0 || !template.imageViews[0].isModified()))
        {
            template.imagePaths[1] = "noupdate";
        } else
        {
            // Sizes per view: 208x186 here, then 300x314 and 627x568.
            template.imagePaths[1] = ImageUtils.saveBitmap(template.imageViews[0].getBitmap(), 208, 186);
        }
        if (template.userAppId != null && template.userAppId.length() > 0 && (template.userAppId == null || template.userAppId.length() <= 0 || !template.imageViews[1].isModified()))
        {
            template.imagePaths[2] = "noupdate";
        } else
        {
            template.imagePaths[2] = ImageUtils.saveBitmap(template.imageViews[1].getBitmap(), 300, 314);
        }
        if (template.userAppId != null && template.userAppId.length() > 0 && (template.userAppId == null || template.userAppId.length() <= 0 || !template.imageViews[2].isModified()))
        {
            template.imagePaths[4] = "noupdate";
        } else
        {
            template.imagePaths[4] = ImageUtils.saveBitmap(template.imageViews[2].getBitmap(), 627, 568);
        }
        // Must run before the cache is disabled in onPostExecute, which drops the cached bitmap.
        template.snapPath = ImageUtils.saveBitmap(template.scrollView.getDrawingCache(), 640, 1040);
        // A null edit, or one whose length() is zero, gives an empty main title.
        if (template.mainTitleEdit != null && template.mainTitleEdit.length() > 0)
        {
            template.mainTitle = template.mainTitleEdit.getText().toString();
        } else
        {
            template.mainTitle = "";
        }
        // rightTitle becomes the fourth item's title in the JSON.
        template.rightTitle = template.rightTitleEdit.getText().toString();
        // The JSON reads only itemTitles[0] and [1].
        for (int i = 0; i < template.itemTitleEdits.length; i++)
        {
            template.itemTitles[i] = template.itemTitleEdits[i].getText().toString();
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
            // Five entries, imagePaths[0] to [4] in order, each a saved path or "noupdate".
            ArrayList<String> arraylist = new ArrayList<>();
            arraylist.add(template.imagePaths[0]);
            arraylist.add(template.imagePaths[1]);
            arraylist.add(template.imagePaths[2]);
            arraylist.add(template.imagePaths[3]);
            arraylist.add(template.imagePaths[4]);
            imageList.put("imgs", arraylist);
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("appId", template.appId);
            jsonobject.put("appName", template.appName);
            jsonobject.put("tempId", template.tempId);
            jsonobject.put("styleId", template.styleId);
            jsonobject.put("shakeTitle", template.shakeTitle);
            jsonobject.put("shakeSubtitle", template.shakeSubtitle);
            // Five items: item 1 has only a subtitle (itemTitles[0]), item 4 has rightTitle over
            // itemTitles[1], and the other three are blank.
            JSONArray jsonarray = new JSONArray();
            JSONObject jsonobject1 = new JSONObject();
            jsonobject1.put("title", "");
            jsonobject1.put("subtitle", template.itemTitles[0]);
            JSONObject jsonobject2 = new JSONObject();
            jsonobject2.put("title", "");
            jsonobject2.put("subtitle", "");
            JSONObject jsonobject3 = new JSONObject();
            jsonobject3.put("title", "");
            jsonobject3.put("subtitle", "");
            JSONObject jsonobject4 = new JSONObject();
            jsonobject4.put("title", template.rightTitle);
            jsonobject4.put("subtitle", template.itemTitles[1]);
            JSONObject jsonobject5 = new JSONObject();
            jsonobject5.put("title", "");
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
            Log.i(PosterTemplate03.TAG12, (new StringBuilder("config:")).append(jsonobject7.toString()).toString());
            params.put("config", jsonobject7.toString());
            Log.i("tata", (new StringBuilder("shakeSubtitle")).append(template.shakeSubtitle).toString());
        }
        catch (Exception exception)
        {
            // On failure the stack trace is printed and the partly filled maps are still uploaded.
            exception.printStackTrace();
        }
        return null;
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
        // The cache is turned off only after prepareData has taken the snapshot, and then the maps
        // are uploaded.
        template.scrollView.setDrawingCacheEnabled(false);
        RequestHelper.uploadFiles("publish.do", params, images, imageList, template);
    }
}

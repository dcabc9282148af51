/*
 * Publishes a name card in three steps that pass values through the activity's fields.
 * onPreExecute, on the UI thread, saves the snapshot bitmap, disables the drawing cache and copies
 * the edit fields' text into activity fields. doInBackground builds the request fields, a file map
 * and a JSON config with setting and data objects. onPostExecute uploads them to publish.do, with
 * the activity receiving the result.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.obnolia.ibeacon.UILApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

final class NameCardPublishTask extends AsyncTask {
  NameCardPublishTask(NameCardActivity09 nameCardActivity) {
    activity = nameCardActivity;
  }

  protected final void onPreExecute() {
    // The snapshot is written at 640 by 1040 before the scroll view's drawing cache is turned off
    // on the next line.
    activity.snapPath = com.obnolia.ibeacon.utils.ImageUtils.saveBitmap(activity.drawingCache, 640, 1040);
    activity.scrollView.setDrawingCacheEnabled(false);
    // An empty title edit gives an empty titleText instead of its text.
    if (activity.titleEdit.isEmpty())
      activity.titleText = "";
    else
      activity.titleText = activity.titleEdit.getText().toString();
    activity.orgShortText = activity.orgShortEdit.getText().toString();
    activity.orgText = activity.orgEdit.getText().toString();
    activity.cnameText = activity.jobEdit.getText().toString();
    activity.jobText = activity.mobileEdit.getText().toString();
    activity.mobileText = activity.emailEdit.getText().toString();
    activity.emailText = activity.contactEdit.getText().toString();
    activity.address = activity.addressEdit.getText().toString();
    activity.siteText = activity.uriEditView.getText().toString();
  }

  private String buildPublishParams() {

    try {
      params = new HashMap();
      shareParams = new HashMap();
      
      params.put("qua", com.obnolia.ibeacon.utils.DeviceInfo.getDeviceInfo());
      params.put("userId", UILApplication.userId);
      params.put("sid", UILApplication.sessionId);
      params.put("appId", activity.appId);
      // shakeIcon is added to the file map only while the activity is busy or its data is unsaved.
      if (activity.busy || !activity.dataSaved) {
        shareParams.put("shakeIcon", activity.shakeIcon);
      }
      shareParams.put("icon", activity.snapPath);

      // An existing userAppId identifies the card; without one, a new random UUID is stored as
      // clientKey on the activity and sent in its place.
      if (activity.userAppId != null && activity.userAppId.length() > 0) {
        params.put("userAppId", activity.userAppId);
      } else {
        UUID uuid = UUID.randomUUID();
        activity.clientKey = uuid.toString();
        params.put("clientKey", activity.clientKey);
      }
      // buildBaseJson supplies the setting object; the data object carries the captured text
      // fields and the needOauth switch.
      JSONObject jSetting = activity.buildBaseJson();
      JSONObject jData = new JSONObject();

      jData.put("title", activity.titleText);
      jData.put("orgShort", activity.orgShortText);
      jData.put("org", activity.orgText);
      jData.put("cname", activity.cnameText);
      Log.i(NameCardActivity09.TAG9, (new StringBuilder()).append("cname:put").append(activity.cnameText).toString());
      jData.put("job", activity.jobText);
      jData.put("mobile", activity.mobileText);
      jData.put("email", activity.emailText);
      jData.put("site", activity.siteText);
      jData.put("addr", activity.address);
      jData.put("needOauth", activity.switchState);
      JSONObject json = new JSONObject();
      json.put("setting", jSetting);
      json.put("data", jData);
      Log.i(NameCardActivity09.TAG9, (new StringBuilder()).append("config:").append(json.toString()).toString());
      params.put("config", json.toString());
    } catch (Exception e) { }

    return null;
  }

  protected final Object doInBackground(Object aobj[]) {
    return buildPublishParams();
  }

  protected final void onPostExecute(Object obj) {
    com.obnolia.ibeacon.utils.RequestHelper.uploadFiles("publish.do", params, shareParams, null, activity);
  }

  final NameCardActivity09 activity;
  private Map<String, String> params;
  private Map<String, String> shareParams;
}

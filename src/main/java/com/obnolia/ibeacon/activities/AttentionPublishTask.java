/*
 * Publishes an attention template in three steps that share state through the template's fields.
 * onPreExecute reads the title and organisation text from the views on the UI thread.
 * doInBackground saves the background, QR and snapshot bitmaps to files and builds the request
 * fields with a JSON config holding a setting object and a data object. onPostExecute turns off
 * the scroll view's drawing cache and uploads the fields and file paths to publish.do, with the
 * template receiving the result.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.obnolia.ibeacon.UILApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

final class AttentionPublishTask extends AsyncTask {
  AttentionPublishTask(AttentionTemplate02 attentionTemplate) {
    template = attentionTemplate;
  }

  private String buildPublishParams() {
    // An already published app only uploads the images that were changed.
    if (template.userAppId != null && template.userAppId.length() > 0 && (template.userAppId == null || template.userAppId.length() <= 0 || !template.bgImage.isImageChanged()))
      template.bgPath = "noupdate";
    else
      template.bgPath = com.obnolia.ibeacon.utils.ImageUtils.saveBitmap(template.bgImage.getImageBitmap(), 640, 1040);
    if (template.userAppId != null && template.userAppId.length() > 0 && (template.userAppId == null || template.userAppId.length() <= 0 || !template.qrImage.isImageChanged()))
      template.qrPath = "noupdate";
    else
      template.qrPath = com.obnolia.ibeacon.utils.ImageUtils.saveBitmap(template.qrImage.getImageBitmap(), 300, 300);
    // The snapshot is saved on every run, whatever userAppId holds; the scroll view's drawing
    // cache is disabled only later, in onPostExecute.
    template.snapPath = com.obnolia.ibeacon.utils.ImageUtils.saveBitmap(template.drawingCache, 640, 1040);
    try {
      params = new HashMap();
      shareParams = new HashMap();
      params.put("qua", com.obnolia.ibeacon.utils.DeviceInfo.getDeviceInfo());
      params.put("userId", UILApplication.userId);
      params.put("sid", UILApplication.sessionId);
      params.put("appId", template.appId);
      // shakeIcon is added to the file map only while the template is busy or its data is unsaved.
      if (template.busy || !template.dataSaved) {
        shareParams.put("shakeIcon", template.shakeIcon);
      }
      shareParams.put("qr", template.qrPath);
      shareParams.put("bgimg", template.bgPath);
      shareParams.put("icon", template.snapPath);

      // A published app is identified by its userAppId; otherwise a new random UUID becomes the
      // clientKey, which is stored on the template as well as sent.
      if (template.userAppId != null && template.userAppId.length() > 0) {
        params.put("userAppId", template.userAppId);
      } else {
        UUID uuid = UUID.randomUUID();
        template.clientKey = uuid.toString();
        params.put("clientKey", template.clientKey);
      }
      JSONObject jSetting = template.buildBaseJson();
      JSONObject jData = new JSONObject();

      jData.put("title", template.titleText);
      jData.put("org", template.orgText);
      jData.put("needOauth",template.switchState);
      JSONObject json = new JSONObject();
      json.put("setting", jSetting);
      json.put("data", jData);
      Log.i(template.tag3, (new StringBuilder()).append("config:").append(json.toString()).toString());
      params.put("config", json.toString());
    } catch (Exception e) {}
    
    return null;
  }

  protected final void onPreExecute() {
    // titleText becomes an empty string when the title view is null or reports no content.
    if (template.titleView != null && template.titleView.length() > 0 && !template.titleView.isEmpty()) {
      template.titleText = template.titleView.getText().toString();
    } else {
      template.titleText = "";
    }
    template.orgText = template.orgView.getText().toString();
  }

  protected final Object doInBackground(Object aobj[]) {
    return buildPublishParams();
  }

  protected final void onPostExecute(Object obj) {
    template.scrollView.setDrawingCacheEnabled(false);
    com.obnolia.ibeacon.utils.RequestHelper.uploadFiles("publish.do", params, shareParams, null, template);
  }

  final AttentionTemplate02 template;
  private Map<String, String> params;
  private Map<String, String> shareParams;
}

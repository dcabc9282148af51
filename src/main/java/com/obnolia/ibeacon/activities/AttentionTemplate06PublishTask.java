/*
 * Prepares and sends the publish upload for an AttentionTemplate06 screen. In doInBackground,
 * buildParams saves the QR and snapshot bitmaps through ImageUtils.saveBitmap and reads the title,
 * slogan and wechat views. It then fills the params and files maps and a config JSON string,
 * storing qrData, snapPath, the text values and possibly clientKey on the template. onPostExecute
 * runs on the UI thread, switches off the preview's drawing cache and passes everything to
 * RequestHelper.uploadFiles under "publish.do".
 */
package com.obnolia.ibeacon.activities;

import android.graphics.Bitmap;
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

final class AttentionTemplate06PublishTask extends AsyncTask {
   /**
    * Upload parts by form name; each value is a saveBitmap result, the template's shakeIcon, or
    * "noupdate" for qr.
    */
   private Map<String, String> files;
   private Map<String, String> params;
   final AttentionTemplate06 template;

   AttentionTemplate06PublishTask(AttentionTemplate06 att06) {
      this.template = att06;
   }

   private String buildParams() {
      // an existing scene keeps its QR image unless the user changed it
      if(this.template.userAppId != null && this.template.userAppId.length() > 0 && (this.template.userAppId == null || this.template.userAppId.length() <= 0 || !this.template.qrImage.isChanged())) {
         // The inner null and length tests are always false once the outer test passes, so this
         // runs only for a non-empty userAppId with qrImage.isChanged() false; for example,
         // userAppId "3" and an unchanged QR give "noupdate".
         this.template.qrData = "noupdate";
      } else {
         Bitmap qrBitmap = this.template.qrImage.getBitmap();
         this.template.qrData = ImageUtils.saveBitmap(qrBitmap, 300, 300);
      }

      AttentionTemplate06 target = this.template;
      Bitmap background = this.template.drawingCache;
      target.snapPath = ImageUtils.saveBitmap(background, 640, 1040);
      if(this.template.titleView.isEmpty()) {
         this.template.titleValue = "";
      } else {
         this.template.titleValue = this.template.titleView.getText().toString();
      }

      this.template.sloganValue = this.template.sloganView.getText().toString();
      // The wechat text is read on the same worker pass as title and slogan, and is later sent as
      // "org" inside the data object.
      this.template.wechatValue = this.template.wechatView.getText().toString();

      // Any exception inside is swallowed; the upload still goes out with the maps as filled so
      // far.
      try {
         this.params = new HashMap<>();
         this.files = new HashMap<>();
         this.params.put("qua", DeviceInfo.getDeviceInfo());
         this.params.put("userId", UILApplication.userId);
         this.params.put("sid", UILApplication.sessionId);
         this.params.put("appId", this.template.appId);
         // The shake icon is sent for an existing scene or when busy is set; a new scene
         // without busy sends none.
         if(this.template.busy || !this.template.dataSaved) {
            this.files.put("shakeIcon", this.template.shakeIcon);
         }

         this.files.put("qr", this.template.qrData);
         this.files.put("icon", this.template.snapPath);
         JSONObject config = new JSONObject();
         // Only one of userAppId and clientKey goes into params; every run without a userAppId
         // generates a new random clientKey.
         if(this.template.userAppId != null && this.template.userAppId.length() > 0) {
            this.params.put("userAppId", this.template.userAppId);
         } else {
            UUID base = UUID.randomUUID();
            this.template.clientKey = base.toString();
            this.params.put("clientKey", this.template.clientKey);
         }

         JSONObject setting = this.template.buildBaseJson();
         config.put("setting", setting);
         JSONObject data = new JSONObject();
         data.put("title", this.template.titleValue);
         data.put("slogan", this.template.sloganValue);
         // Unlike the two other templates, data here has four keys: title, slogan, org and
         // needOauth.
         data.put("org", this.template.wechatValue);
         data.put("needOauth", this.template.switchState);
         config.put("data", data);
         Log.i(AttentionTemplate06.TAG, "config:" + config.toString());
         this.params.put("config", config.toString());
      } catch (Exception ignored) {
      }

      // Always returns null; the params and files fields carry the result.
      return null;
   }

   @Override
   protected final Object doInBackground(Object[] o) {
      return this.buildParams();
   }

   @Override
   protected final void onPostExecute(Object o) {
      this.template.previewView.setDrawingCacheEnabled(false);
      RequestHelper.uploadFiles("publish.do", this.params, this.files, null, this.template);
   }
}

/*
 * Reads the "msg" string from the given JSON and posts it to the activity's handler as message 2,
 * with the text in obj.
 */
package com.obnolia.ibeacon.activities;

import android.os.Message;

import org.json.JSONObject;

final class BaseMessageRunnable implements Runnable {
   final BaseActivity activity;
   final JSONObject json;
   final String msg;

   BaseMessageRunnable(BaseActivity context, JSONObject json, String msg) {
      this.activity = context;
      this.json = json;
      this.msg = msg;
   }

   @Override
   public final void run() {
      // Stays "" when the JSON has no "msg" string or getString throws, so message 2 can carry an
      // empty text.
      String msg = "";

      try {
         msg = this.json.getString("msg");
      } catch (Exception ignored) {
      }

      BaseActivity.isSupported();
      Message tMsg = this.activity.handler.obtainMessage();
      tMsg.obj = msg;
      tMsg.what = 2;
      tMsg.sendToTarget();
   }
}

/*
 * Sends the empty message 1 to the activity's handler; the lookup of "result" does not change what
 * is sent, and a missing key is ignored.
 */
package com.obnolia.ibeacon.activities;

import org.json.JSONObject;

final class BaseResultRunnable implements Runnable {
   final BaseActivity activity;
   final JSONObject json;
   final String msg;

   BaseResultRunnable(BaseActivity context, JSONObject json, String msg) {
      this.activity = context;
      this.json = json;
      this.msg = msg;
   }

   @Override
   public final void run() {
      try {
         this.json.getString("result");
      } catch (Exception ignored) {
      }

      BaseActivity.isReady();
      this.activity.handler.sendEmptyMessage(1);
   }
}

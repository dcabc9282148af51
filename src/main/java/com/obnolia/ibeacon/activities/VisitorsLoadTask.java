/*
 * Builds the query parameters for a visitor list in doInBackground. Once back on the UI thread, it
 * sends them as a GET to "visitors.do", passing the UserListActivity as the last argument.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;

import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.utils.DeviceInfo;
import com.obnolia.ibeacon.utils.RequestHelper;

import java.util.HashMap;
import java.util.Map;

final class VisitorsLoadTask extends AsyncTask {
   private Map<String, String> params;
   final UserListActivity activity;

   VisitorsLoadTask(UserListActivity userListActivity) {
      this.activity = userListActivity;
   }

   private String buildParams() {
      try {
         this.params = new HashMap<>();
         this.params.put("qua", DeviceInfo.getDeviceInfo());
         this.params.put("userId", UILApplication.userId);
         this.params.put("sid", UILApplication.sessionId);
         this.params.put("userAppId", this.activity.userAppId);
         // The values are fixed on every run, cnt "10" and page "0"; nothing here changes them.
         this.params.put("cnt", "10");
         this.params.put("page", "0");
      } catch (Exception ignored) {
      }

      // Returns null; onPostExecute reads the params field, which a swallowed exception may leave
      // partly filled or null.
      return null;
   }

   @Override
   protected final Object doInBackground(Object[] o) {
      return this.buildParams();
   }

   @Override
   protected final void onPostExecute(Object o) {
      RequestHelper.sendGetRequest("visitors.do", this.params, this.activity);
   }
}

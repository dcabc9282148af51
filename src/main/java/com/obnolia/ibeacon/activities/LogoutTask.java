/*
 * Sends the logout request: doInBackground reads the user id and session id from UILApplication
 * into params with the device info, and onPostExecute passes them to sendRequestDefault with
 * request code 1 and the PersonalCenter as receiver.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;

import com.obnolia.ibeacon.UILApplication;

import java.util.HashMap;
import java.util.Map;

final class LogoutTask extends AsyncTask {
  LogoutTask(PersonalCenter PersonalCenter) {
    center = PersonalCenter;
  }

  protected final Object doInBackground(Object aobj[]) {
    params = new HashMap();
    params.put("qua", com.obnolia.ibeacon.utils.DeviceInfo.getDeviceInfo());
    params.put("uid", UILApplication.userId);
    params.put("sid", UILApplication.sessionId);
   
    return null;
  }

  protected final void onPostExecute(Object obj) {
    com.obnolia.ibeacon.utils.RequestHelper.sendRequestDefault(1, "logout.do", params, center);
  }

  final PersonalCenter center;
  private Map<String, String> params;
}

/*
 * Loads the apply form for the saved payment id in two steps: the background step fills params
 * with device info, the id, page 1 and a page size of 10, and onPostExecute on the UI thread sends
 * them with request code 0 and the activity as receiver.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

public final class ApplyFormLoadTask extends AsyncTask {
  public ApplyFormLoadTask(PaySceneBasicInfoActivity paySceneBasicInfoActivity) {
    activity = paySceneBasicInfoActivity;
  }

  private String buildLoadParams() {
    try {
      // doInBackground returns null, so the request data reaches onPostExecute only through the
      // params field.
      params = new HashMap();
      params.put("qua", com.obnolia.ibeacon.utils.DeviceInfo.getDeviceInfo());
      params.put("id", activity.savedPayId);
      params.put("page", "1");
      params.put("cnt", "10");
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    return null;
  }

  protected final Object doInBackground(Object aobj[]) {
    return buildLoadParams();
  }

  protected final void onPostExecute(Object obj) {
    com.obnolia.ibeacon.utils.RequestHelper.sendRequest(0, "getApplyForm.do", params, activity);
  }

  final PaySceneBasicInfoActivity activity;
  private Map<String, String> params;
}

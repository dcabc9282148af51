/*
 * Saves the apply form: the background step copies the user's name, phone and default province,
 * city, district and address detail from the activity into params, and onPostExecute on the UI
 * thread posts them with request code 1 and the activity as receiver.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

public final class ApplyFormSaveTask extends AsyncTask {
  public ApplyFormSaveTask(PaySceneBasicInfoActivity paySceneBasicInfoActivity) {
    activity = paySceneBasicInfoActivity;
  }

  private String buildSaveParams() {
    try {
      params = new HashMap();
      params.put("qua", com.obnolia.ibeacon.utils.DeviceInfo.getDeviceInfo());
      params.put("name", activity.userName);
      params.put("mobile", activity.phone);
      params.put("state", activity.defaultProvince);
      params.put("city", activity.defaultCity);
      params.put("district", activity.defaultDistrict);
      params.put("addrDetail", activity.addressDetail);
    } catch (Exception e) {
      e.printStackTrace();
    }
   
    return null;
  }

  protected final Object doInBackground(Object aobj[]) {
    return buildSaveParams();
  }

  protected final void onPostExecute(Object obj) {
    com.obnolia.ibeacon.utils.RequestHelper.sendRequest(1, "saveApplyForm.do", params, activity);
  }

  final PaySceneBasicInfoActivity activity;
  private Map<String, String> params;
}

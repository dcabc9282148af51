/*
 * Requests one page of likes: the background step builds params from the session ids, userAppId, a
 * page size of 10 and likePage. onPostExecute sends them as a GET to getLikes.do with the activity
 * as receiver.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;

import com.obnolia.ibeacon.UILApplication;

import java.util.HashMap;
import java.util.Map;

final class PopularityLikesTask extends AsyncTask {
  PopularityLikesTask(PopularityActivity popularityactivity) {
     activity = popularityactivity;
  }

  protected final Object doInBackground(Object aobj[]) {
    params = new HashMap();
    params.put("qua", com.obnolia.ibeacon.utils.DeviceInfo.getDeviceInfo());
    params.put("userId", UILApplication.userId);
    params.put("sid", UILApplication.sessionId);
    params.put("userAppId", activity.userAppId);
    params.put("cnt", "10");
    params.put("page", String.valueOf(activity.likePage));
    
    return null;
  }

  protected final void onPostExecute(Object obj) {
    com.obnolia.ibeacon.utils.RequestHelper.sendGetRequest("getLikes.do", params, activity);
  }

  final PopularityActivity activity;
  private Map<String, String> params;
}

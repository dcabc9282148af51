/*
 * Requests one page of comments for the activity's userAppId. doInBackground fills params with the
 * session ids, a page size of 10 and the current commentPage. onPostExecute sends them as a GET to
 * getComments.do with the activity as receiver.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.obnolia.ibeacon.UILApplication;

import java.util.HashMap;
import java.util.Map;

final class PopularityCommentsTask extends AsyncTask {
  PopularityCommentsTask(PopularityActivity popularityactivity) {
    activity = popularityactivity;
  }

  private String buildCommentsParams() {
    try {
      params = new HashMap();
      params.put("qua", com.obnolia.ibeacon.utils.DeviceInfo.getDeviceInfo());
      Log.i(PopularityActivity.TAG, (new StringBuilder()).append("doInBackground uid:").append(UILApplication.userId).toString());
      params.put("userId", UILApplication.userId);
      params.put("sid", UILApplication.sessionId);
      Log.i(PopularityActivity.TAG, (new StringBuilder()).append("doInBackground userAppId:").append(activity.userAppId).toString());
      params.put("userAppId", activity.userAppId);
      params.put("cnt", "10");
      // commentPage is read when the background step runs, so callers set it before execute; a
      // commentPage of 3 sends page "3".
      params.put("page", String.valueOf(activity.commentPage));
    } catch (Exception e) {
    }

    return null;
  }

  protected final Object doInBackground(Object aobj[]) {
    return buildCommentsParams();
  }

  protected final void onPostExecute(Object obj) {
    com.obnolia.ibeacon.utils.RequestHelper.sendGetRequest("getComments.do", params, activity);
  }

  final PopularityActivity activity;
  private Map<String, String> params;
}

/*
 * Fetches one page of feedback for FeedbackActivity. doInBackground builds the query parameters
 * off the UI thread, then onPostExecute, on the UI thread, passes them to
 * RequestHelper.sendGetRequest for getFeedback.do with the activity as callback. The params field
 * is the only state carried between the two steps.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.utils.DeviceInfo;
import com.obnolia.ibeacon.utils.RequestHelper;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("rawtypes")
final class FeedbackPageTask extends AsyncTask
{
	private Map<String, String> params;
	final FeedbackActivity activity;

	FeedbackPageTask(FeedbackActivity activity)
	{
		this.activity = activity;
	}

	private String buildFeedbackParams()
	{
		try {
			params = new HashMap<String, String>();
			params.put("qua", DeviceInfo.getDeviceInfo());
			params.put("uid", UILApplication.userId);
			params.put("sid", UILApplication.sessionId);
			params.put("cnt", "10");
			// The page number is read from the activity's nextPage at the moment the task runs,
			// while cnt is always 10.
			params.put("page", String.valueOf(this.activity.nextPage));
			// the session id is kept out of the log
			Map<String, String> logged = new HashMap<String, String>(this.params);
			logged.remove("sid");
			Log.i(FeedbackActivity.logTag, "doInBackground map:" + logged.toString());
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] paramArrayOfParams)
	{
		return buildFeedbackParams();
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		RequestHelper.sendGetRequest("getFeedback.do", this.params, this.activity);
	}
}

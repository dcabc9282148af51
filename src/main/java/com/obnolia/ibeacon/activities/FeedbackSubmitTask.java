/*
 * Submits the feedback text and contact details entered in FeedbackActivity_Edit. doInBackground
 * gathers them with device, user and session values into a parameter map. onPostExecute then sends
 * that map as a GET request to saveUserFeedback.do, with the edit screen as callback.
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
public final class FeedbackSubmitTask extends AsyncTask
{
	/**
	 * Filled in doInBackground and read in onPostExecute, so each task instance carries a single
	 * submission.
	 */
	private Map<String, String> params;
	final FeedbackActivity_Edit edit;
	
	public FeedbackSubmitTask(FeedbackActivity_Edit edit) {
		this.edit = edit;
	}

	private String buildFeedbackSubmitParams() {
		try {
			this.params = new HashMap<String, String>();
			this.params.put("qua", DeviceInfo.getDeviceInfo());
			this.params.put("uid", UILApplication.userId);
			this.params.put("sid", UILApplication.sessionId);
			// content, contactType and contact are read from the edit screen when the task runs,
			// so they must be set before execute is called.
			this.params.put("comment", this.edit.content);
			this.params.put("contactType", this.edit.contactType);
			this.params.put("contact", this.edit.contact);
			// the session id is kept out of the log
			Map<String, String> logged = new HashMap<String, String>(this.params);
			logged.remove("sid");
			Log.i(FeedbackActivity_Edit.TAG, "doInBackground map:" + logged.toString());
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] paramArrayOfParams) {
		return buildFeedbackSubmitParams();
	}

	@Override
	protected final void onPostExecute(Object result) {
		RequestHelper.sendGetRequest("saveUserFeedback.do", this.params, this.edit);
	}
}

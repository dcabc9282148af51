/*
 * Requests a verification code for the activity's phoneNumber. doInBackground builds the
 * parameters with the session from UILApplication and a fixed type "B". onPostExecute posts them
 * to sendCode.do through RequestHelper.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;

import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.utils.DeviceInfo;
import com.obnolia.ibeacon.utils.RequestHelper;

import java.util.HashMap;
import java.util.Map;

final class SendCodeTask2 extends AsyncTask
{

    SendCodeTask2(ModifiedPhoneNumber modifiedphonenumber)
    {
    	activity=modifiedphonenumber;
    }

    private String prepareParams()
    {
        try
        {
            // The map is created before any put, so a failing put leaves a partial map that is
            // still sent.
            params = new HashMap<>();
            params.put("qua", DeviceInfo.getDeviceInfo());
            params.put("userId", UILApplication.userId);
            params.put("sid", UILApplication.sessionId);
            params.put("mobile", activity.phoneNumber);
            params.put("type", "B");
        }
        catch (Exception e) {
		}
        return null;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        return prepareParams();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        RequestHelper.sendRequestDefault(1, "sendCode.do", params, activity);
    }
    	private Map<String, String> params;
    	final ModifiedPhoneNumber activity;
}

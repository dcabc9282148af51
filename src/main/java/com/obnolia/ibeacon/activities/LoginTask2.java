/*
 * Logs in with an openId and a login type taken from ModifiedPhoneNumber. doInBackground fills the
 * parameter map and logs it. onPostExecute posts it to login.do through
 * RequestHelper.sendRequestDefault, passing the activity.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.obnolia.ibeacon.utils.DeviceInfo;
import com.obnolia.ibeacon.utils.RequestHelper;

import java.util.HashMap;
import java.util.Map;

public final class LoginTask2 extends AsyncTask
{

    public LoginTask2(ModifiedPhoneNumber modifiedphonenumber1)
    {
    	activity=modifiedphonenumber1;
    }

    private String prepareParams()
    {
        try
        {
            // The map exists before any put, so a failure in DeviceInfo leaves params empty rather
            // than null, and login.do is still called.
            params = new HashMap<>();
            params.put("qua", DeviceInfo.getDeviceInfo());
            params.put("openId", activity.openId);
            params.put("type", activity.loginType);
            Log.i(activity.tag, (new StringBuilder("doInBackground loginmap:")).append(params.toString()).toString());
        }
        catch (Exception e) {
        	e.printStackTrace();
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
        // params was filled in doInBackground; onPostExecute runs after it, so the map is complete
        // unless an exception cut it short.
        RequestHelper.sendRequestDefault(1, "login.do", params, activity);
    }

    	private Map<String, String> params;
    	final ModifiedPhoneNumber activity;
}

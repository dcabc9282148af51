/*
 * Registers a mobile number. doInBackground builds the parameters from the activity's phoneNumber,
 * openId, loginType, the code typed into passwordEdit, and device info. onPostExecute sends them
 * to register.do through RequestHelper, passing the activity.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.obnolia.ibeacon.utils.DeviceInfo;
import com.obnolia.ibeacon.utils.RequestHelper;

import java.util.HashMap;
import java.util.Map;

final class RegisterTask extends AsyncTask
{

    RegisterTask(ModifiedPhoneNumber modifiedphonenumber)
    {
        activity=modifiedphonenumber;
    }

    private String prepareParams()
    {
        try
        {
            // If a put throws, the exception is swallowed and register.do is still called with
            // whatever keys were added before the failure.
            params = new HashMap<>();
            params.put("mobile", activity.phoneNumber);
            params.put("openId", activity.openId);
            params.put("type", activity.loginType);
            // The typed code is trimmed, so " 1234 " is sent as "1234".
            params.put("code", activity.passwordEdit.getText().toString().trim());
            params.put("qua", DeviceInfo.getDeviceInfo());
            // only the keys are logged, the values hold the verification code
            Log.i(activity.tag, (new StringBuilder("doInBackground registernmap:")).append(params.keySet().toString()).toString());
        }
        catch(Exception exception)
        {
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
        RequestHelper.sendRequestDefault(1, "register.do", params, activity);
    }

    	private Map<String, String> params;
    	final ModifiedPhoneNumber activity;
}

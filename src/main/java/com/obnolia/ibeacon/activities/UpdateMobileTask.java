/*
 * Changes the account's mobile number. doInBackground builds the session parameters with pwd from
 * verifyCode, the new phoneNumber, and the trimmed code from passwordEdit. onPostExecute posts
 * them to updateMobile.do through RequestHelper, passing the activity.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.utils.DeviceInfo;
import com.obnolia.ibeacon.utils.RequestHelper;

import java.util.HashMap;
import java.util.Map;

final class UpdateMobileTask extends AsyncTask
{

    UpdateMobileTask(ModifiedPhoneNumber modifiedphonenumber)
    {
    	activity=modifiedphonenumber;
    }

    private String prepareParams()
    {
        try
        {
            // The map is created first, so if a put throws, updateMobile.do is still called with
            // the keys added before the failure.
            params = new HashMap<>();
            params.put("qua", DeviceInfo.getDeviceInfo());
            params.put("userId", UILApplication.userId);
            params.put("sid", UILApplication.sessionId);
            params.put("pwd", activity.verifyCode);
            params.put("mobile", activity.phoneNumber);
            // The field named passwordEdit supplies the code, and it is trimmed: " 1234 " is sent
            // as "1234".
            params.put("code", activity.passwordEdit.getText().toString().trim());
            // only the keys are logged, the values hold the password and the code
            Log.i(activity.tag, (new StringBuilder("modified map: ")).append(params.keySet().toString()).toString());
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
        RequestHelper.sendRequestDefault(1, "updateMobile.do", params, activity);
    }
    	private Map<String, String> params;
    	final ModifiedPhoneNumber activity;
}

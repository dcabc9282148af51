/*
 * Loads the user's beacons. doInBackground builds the request parameters from device info and the
 * session in UILApplication. onPostExecute then sends a GET to myBeacons.do through RequestHelper,
 * passing MyBeaconActivity.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;

import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.utils.DeviceInfo;
import com.obnolia.ibeacon.utils.RequestHelper;

import java.util.HashMap;
import java.util.Map;

final class LoadBeaconsTask extends AsyncTask
{

    LoadBeaconsTask(MyBeaconActivity mybeaconactivity)
    {
    	activity=mybeaconactivity;
    }

    private String prepareParams()
    {
        try
        {
            // The map is created first, so params is never null in onPostExecute. If a later put
            // throws, the request is still sent with only the keys added so far.
            params = new HashMap<>();
            params.put("qua", DeviceInfo.getDeviceInfo());
            params.put("userId", UILApplication.userId);
            params.put("sid", UILApplication.sessionId);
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
        // The null result of doInBackground is ignored; params carries the data from the
        // background step to the UI thread.
        RequestHelper.sendGetRequest("myBeacons.do", params, activity);
    }
    	private Map<String, String> params;
    	final MyBeaconActivity activity;
    
}

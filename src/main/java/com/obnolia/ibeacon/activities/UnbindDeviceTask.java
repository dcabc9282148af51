/*
 * Unbinds the selected beacon. doInBackground builds the session parameters plus beaconId from the
 * activity's selectedMac. onPostExecute posts them to unbindDevice.do through RequestHelper. On
 * success, MyBeaconHandler removes the row at selectedPosition.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;

import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.utils.DeviceInfo;
import com.obnolia.ibeacon.utils.RequestHelper;

import java.util.HashMap;
import java.util.Map;

final class UnbindDeviceTask extends AsyncTask
{

    UnbindDeviceTask(MyBeaconActivity mybeaconactivity)
    {
    	activity=mybeaconactivity;
    }

    private String prepareParams()
    {
        try
        {
            params = new HashMap<>();
            params.put("qua", DeviceInfo.getDeviceInfo());
            params.put("userId", UILApplication.userId);
            params.put("sid", UILApplication.sessionId);
            // selectedMac holds the beacon's id, as stored by BeaconActionListener for action 1,
            // not its mac field.
            params.put("beaconId", activity.selectedMac);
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
        RequestHelper.sendRequestDefault(1, "unbindDevice.do", params, activity);
    }
    	final MyBeaconActivity activity;
    private Map<String, String> params;
}

/*
 * Renames one beacon on the server. doInBackground builds the session parameters and a one-element
 * JSON array holding the beacon's id, its new tag from userName, and its power from selectedName.
 * onPostExecute posts everything to updateBeacons.do through RequestHelper. MyBeaconHandler
 * applies the new tag locally once the change_name reply arrives.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.utils.DeviceInfo;
import com.obnolia.ibeacon.utils.RequestHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class UpdateBeaconTask extends AsyncTask
{

    UpdateBeaconTask(MyBeaconActivity mybeaconactivity)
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
            // The server gets an array even for a single beacon, for example
            // [{"id":"…","tag":"Desk","power":4}], stored under the key "beacons".
            JSONArray jsonarray = new JSONArray();
            JSONObject jsonobject = new JSONObject();
            Log.i(activity.tag, (new StringBuilder("tag:")).append(activity.userName).append("  id:").append(activity.selectedMac).toString());
            jsonobject.put("id", activity.selectedMac);
            Log.i(activity.tag, (new StringBuilder("tag=put")).append(activity.userName).toString());
            jsonobject.put("tag", activity.userName);
            // A selectedName of "??" sends an empty string as power; any other value must parse as
            // an int. "4" becomes the number 4. A value such as "x" throws, so "beacons" is never
            // put and the request goes out with only qua, userId and sid.
            if(activity.selectedName.equals("??"))
                jsonobject.put("power", "");
            else
                jsonobject.put("power", Integer.parseInt(activity.selectedName));
            jsonarray.put(jsonobject);
            params.put("beacons", jsonarray.toString());
            Log.i(activity.tag, (new StringBuilder("beacons.toString()")).append(jsonarray.toString()).toString());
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
        RequestHelper.sendRequestDefault(1, "updateBeacons.do", params, activity);
    }
    	
    	private Map<String, String> params;
    	final MyBeaconActivity activity;
}

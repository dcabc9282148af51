/*
 * Builds the query parameters for the statistics request on a background thread, then sends a GET
 * to appStat.do from the UI thread, with the ChartActivity receiving the response.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;

import com.obnolia.ibeacon.utils.DeviceInfo;
import com.obnolia.ibeacon.utils.RequestHelper;

import java.util.HashMap;
import java.util.Map;

final class AppStatTask extends AsyncTask {
    private Map<String, String> params;
    final ChartActivity activity;
    
    AppStatTask(ChartActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Fills params from the device info and from the activity's items list, where item 0 supplies
     * the app id. It always returns null. On an exception, the map keeps whatever entries were
     * added before it.
     */
    private String buildStatParams() {
        try {
            this.params = new HashMap<String, String>();
            this.params.put("qua", DeviceInfo.getDeviceInfo());
            this.params.put("uappId", ((ChartBeacon)this.activity.items.get(0)).id);
            this.params.put("dateBefore", "30");
            // Page 0 sends only the app id. For example, a statPageIndex of 2 also sends
            // items.get(2).id as beaconId.
            if(this.activity.statPageIndex != 0) {
                this.params.put("beaconId", ((ChartBeacon)this.activity.items.get(this.activity.statPageIndex)).id);
            }
        }
        catch(Exception e) {
        }

        return null;
    }

    @Override
    protected final Object doInBackground(Object[] objs) {
        return this.buildStatParams();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // This runs after doInBackground, so params has already been built here.
        RequestHelper.sendGetRequest("appStat.do", this.params, this.activity);
    }
}

/*
 * Builds the query for one page of visitors off the UI thread, then sends it as a GET to
 * visitors.do with the ChartFragment as result callback. The page sent is the fragment's nextPage
 * at build time, and userId and sessionId are read from UILApplication.
 */
package com.obnolia.ibeacon.menu;

import android.os.AsyncTask;

import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.utils.DeviceInfo;
import com.obnolia.ibeacon.utils.RequestHelper;

import java.util.HashMap;
import java.util.Map;

final class VisitorsTask extends AsyncTask {
    final ChartFragment chart;
    private Map<String, String> params;

    VisitorsTask(ChartFragment chart) {
        this.chart = chart;
    }

    /**
     * Stores the map in the params field instead of returning it; onPostExecute reads that field,
     * which works because doInBackground always finishes first.
     */
    private String buildParams() {
        try {
            params = new HashMap<String, String>();
            String qua = DeviceInfo.getDeviceInfo();
            params.put("qua", qua);
            params.put("userId", UILApplication.userId);
            params.put("sid", UILApplication.sessionId);
            params.put("userAppId", chart.userAppId);
            params.put("cnt", "10");
            params.put("page", chart.nextPage);
        } catch (Exception ex) { }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return buildParams();
    }

    @Override
    protected void onPostExecute(Object result) {
        RequestHelper.sendGetRequest("visitors.do", this.params, this.chart);
    }
}

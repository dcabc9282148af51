/*
 * Volley error listener for the GET branch of RequestHelper.sendRequest: logs the error message
 * under RequestHelper.TAG, then reports the request path and the VolleyErrorParser text to the
 * callback, which must be non-null.
 */
package com.obnolia.ibeacon.utils;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class GetErrorListener implements Response.ErrorListener {
    final String method;
    final ResultCallback callback;

    GetErrorListener(String method, ResultCallback callback) {
        this.method = method;
        this.callback = callback;
    }

    public final void onErrorResponse(VolleyError volleyerror) {
        Log.i(RequestHelper.TAG, "volleyerror method:" + method + "  " + volleyerror.getMessage());
        callback.onFailure(method, VolleyErrorParser.parse(volleyerror));
    }
}

/*
 * Volley error listener for the POST branch of RequestHelper.sendRequest: logs the request path
 * and error message under RequestHelper.TAG, then passes the path and the VolleyErrorParser text
 * to the callback, which must be non-null.
 */
package com.obnolia.ibeacon.utils;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class PostErrorListener implements Response.ErrorListener {
    final String method;
    final ResultCallback callback;

    PostErrorListener(String method, ResultCallback callback) {
        this.method = method;
        this.callback = callback;
    }

    public final void onErrorResponse(VolleyError volleyerror) {
        Log.i(RequestHelper.TAG, (new StringBuilder("volleyerror method:")).append(method).append("  ").append(volleyerror.getMessage()).toString());
        callback.onFailure(method, VolleyErrorParser.parse(volleyerror));
    }
}

/*
 * Volley success listener for the GET branch of RequestHelper.sendRequest: casts the raw response
 * to String, logs it, and passes the request path and body to a non-null callback.
 */
package com.obnolia.ibeacon.utils;

import android.util.Log;

import com.android.volley.Response;

final class GetSuccessListener implements Response.Listener {
    final String method;
    final ResultCallback callback;

    GetSuccessListener(String method, ResultCallback callback) {
        this.method = method;
        this.callback = callback;
    }

    public final void onResponse(Object s) {
        String s1 = (String) s;
        Log.i(RequestHelper.TAG, "onresponse method:" + method + "  " + s1);
        callback.onSuccess(method, s1);
    }
}

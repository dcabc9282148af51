/*
 * Volley success listener for GETs from RequestHelper.sendEncryptedRequest: casts the response to
 * String, logs it, and passes the possibly renamed path and the body to a non-null callback.
 */
package com.obnolia.ibeacon.utils;

import android.util.Log;

import com.android.volley.Response;

final class PublishSuccessListener implements Response.Listener {
    final String method;
    final ResultCallback callback;

    PublishSuccessListener(String method, ResultCallback callback) {
        this.method = method;
        this.callback = callback;
    }

    public final void onResponse(Object aobj) {
        String s = (String) aobj;
        Log.i(RequestHelper.TAG, (new StringBuilder("onresponse method:")).append(method).append("  ").append(s)
                .toString());
        callback.onSuccess(method, s);
    }
}

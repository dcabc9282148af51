/*
 * Volley success listener for the POST branch of RequestHelper.sendRequest: casts the response to
 * String, logs it with the path and forwards both to the callback, which must be non-null.
 */
package com.obnolia.ibeacon.utils;

import android.util.Log;

import com.android.volley.Response;

final class PostSuccessListener implements Response.Listener {
    final String method;
    final ResultCallback callback;

    PostSuccessListener(String method, ResultCallback callback) {
        this.method = method;
        this.callback = callback;
    }

    public final void onResponse(Object s) {
        String s1 = (String) s;
        Log.i(RequestHelper.TAG, (new StringBuilder("onresponse method:")).append(method).append("  ").append(s1)
                .toString());
        callback.onSuccess(method, s1);
    }
}

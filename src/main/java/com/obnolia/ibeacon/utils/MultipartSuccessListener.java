/*
 * Volley success listener for RequestHelper.uploadFiles: casts the response to String, logs it
 * with the upload path, and passes both to the callback only when one was supplied.
 */
package com.obnolia.ibeacon.utils;

import android.util.Log;

import com.android.volley.Response;

final class MultipartSuccessListener implements Response.Listener {
    final String url;
    final ResultCallback callback;

    MultipartSuccessListener(String url, ResultCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    public final void onResponse(Object s) {
        String s1 = (String) s;
        Log.i(RequestHelper.TAG, (new StringBuilder("onresponse:")).append(s1).append(" url:").append(url).toString());
        if (callback != null) {
            callback.onSuccess(url, s1);
        }
    }
}

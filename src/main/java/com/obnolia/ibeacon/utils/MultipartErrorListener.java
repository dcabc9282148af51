/*
 * Volley error listener for RequestHelper.uploadFiles; the method field is the upload path after
 * publish renaming and is logged as "url". Unlike the other listeners it tolerates a null
 * callback, so an upload can be sent without one.
 */
package com.obnolia.ibeacon.utils;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class MultipartErrorListener implements Response.ErrorListener {
    final String method;
    final ResultCallback callback;

    MultipartErrorListener(String method, ResultCallback callback) {
        this.method = method;
        this.callback = callback;
    }

    public final void onErrorResponse(VolleyError volleyerror) {
        Log.i(RequestHelper.TAG, (new StringBuilder("volleyerror: ")).append(volleyerror.getMessage()).append(" url:")
                .append(method).toString());
        if (callback != null) {
            callback.onFailure(method, VolleyErrorParser.parse(volleyerror));
        }
    }
}

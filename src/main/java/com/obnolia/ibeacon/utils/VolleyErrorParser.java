/*
 * Maps a Volley error's class to a string resource and returns its text from the app context.
 */
package com.obnolia.ibeacon.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.obnolia.ibeacon.R;

/**
 * 按错误类型给出网络错误的提示文字
 */
public final class VolleyErrorParser {

    public static String parse(VolleyError error) {
        int id;
        if (error instanceof TimeoutError) {
            id = R.string.generic_server_timeout;
        } else if (error instanceof NoConnectionError) {
            id = R.string.no_network_connection;
        } else if (error instanceof NetworkError) {
            id = R.string.no_internet;
        } else if (error instanceof ServerError) {
            id = R.string.generic_server_down;
        } else if (error instanceof AuthFailureError) {
            id = R.string.auth_failed;
        } else if (error instanceof ParseError) {
            id = R.string.parsing_failed;
        } else {
            // Any other type, and a null error, fall through to the generic message.
            id = R.string.generic_error;
        }
        return UiUtils.getAppContext().getString(id);
    }
}

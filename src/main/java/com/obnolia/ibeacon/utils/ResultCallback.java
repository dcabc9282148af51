/*
 * Receives request outcomes keyed by the request path used as the tag.
 */
package com.obnolia.ibeacon.utils;

public interface ResultCallback {
    void onSuccess(String url, String response);
    void onFailure(String url, String error);
}

/*
 * Receives a result as a map from string keys to string values.
 */
package com.obnolia.ibeacon.ui;

import java.util.Map;

public interface MapResultCallback {
    void onResult(Map<String, String> result);

}

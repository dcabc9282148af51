/*
 * Reads and writes string and boolean values in the private preferences file "vibeacon", caching
 * the SharedPreferences object in a static field after the first call.
 */
package com.obnolia.ibeacon.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsUtils {
    private static SharedPreferences prefs = null;

    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            // Only the first caller's context is used; later contexts are ignored once the
            // instance is cached.
            prefs = context.getSharedPreferences("vibeacon", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static String getString(Context context, String key, String def) {
        return getPrefs(context).getString(key, def);
    }

    public static boolean getBoolean(Context context, String key) {
        return getPrefs(context).getBoolean(key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return getPrefs(context).getBoolean(key, def);
    }

    public static String getStringDefault(Context context, String key) {
        // Missing keys read as an empty string rather than null.
        return getPrefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor e = getPrefs(context).edit();
        e.putString(key, value);
        // commit writes synchronously on the calling thread; its success flag is discarded.
        e.commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor e = getPrefs(context).edit();
        e.putBoolean(key, value);
        e.commit();
    }

}

/*
 * Keeps one process-wide record of the activities registered with it, each at most once, and of
 * the one most recently resumed. getInstance never reads its context argument.
 */
package com.obnolia.ibeacon;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录当前存活的页面，以及最近回到前台的页面
 */
public class BeaconListenerManager {
    private static BeaconListenerManager instance;
    private final List<Activity> activities = new ArrayList<Activity>();
    private Activity current;

    public static synchronized BeaconListenerManager getInstance(Context context) {
        if (instance == null) {
            instance = new BeaconListenerManager();
        }
        return instance;
    }

    public void register(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void unregister(Activity activity) {
        activities.remove(activity);
        // current is cleared only when the leaving activity is the one last resumed, so
        // unregistering any other activity keeps it.
        if (current == activity) {
            current = null;
        }
    }

    public void onActivityResumed(Activity activity) {
        current = activity;
    }
}

/*
 * Forwards every message to BaseNetConnectActivity2's static handleMessage, holding the activity
 * only through a weak reference so that queued messages do not keep it alive.
 */
package com.obnolia.ibeacon.activities;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class ActivityHandler extends Handler {
    public ActivityHandler(BaseNetConnectActivity2 activity) {
        super();
        this.activityRef = new WeakReference<BaseNetConnectActivity2>(activity);
    }

    private WeakReference<BaseNetConnectActivity2> activityRef;

    @Override
    public final void handleMessage(Message msg) {
        // Once the activity has been collected, the message is dropped.
        if(this.activityRef.get() == null) {
            return;
        }

        BaseNetConnectActivity2.handleMessage(this.activityRef.get(), msg);
    }
}

/*
 * Handler that calls restoreColor on NameCardActivity05 when the restore-color message arrives. It
 * holds the activity only weakly, so queued messages do not keep a finished activity alive.
 */
package com.obnolia.ibeacon.activities;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

final class NameCard05Handler extends Handler{
    private final WeakReference<NameCardActivity05> activityRef;

    public NameCard05Handler(NameCardActivity05 activity) {
        super();
        activityRef = new WeakReference<NameCardActivity05>(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        // Once the activity has been collected, the message is logged and dropped.
        if (activityRef.get() == null) {
            Log.i(NameCardActivity05.TAG5, "handleMessage activity is recycled");
            return;
        }
        switch (msg.what) {
            // restore-color message
            case 2147483547:
                activityRef.get().restoreColor();
                break;
        }
    }
}

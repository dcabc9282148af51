/*
 * Finishes CaptureActivity when a dialog button it is attached to is pressed, whichever button it
 * is, because which is ignored.
 */
package com.obnolia.ibeacon.activities;

import android.content.DialogInterface;

final class FinishClickListener2 implements DialogInterface.OnClickListener {
    final CaptureActivity activity;
    
    FinishClickListener2(CaptureActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}

/*
 * Finishes CaptureActivity when the dialog it is attached to is cancelled, so the screen does not
 * stay open without the dialog.
 */
package com.obnolia.ibeacon.activities;

import android.content.DialogInterface;

final class FinishCancelListener implements DialogInterface.OnCancelListener {
    final CaptureActivity activity;
    
    FinishCancelListener(CaptureActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.activity.finish();
    }
}

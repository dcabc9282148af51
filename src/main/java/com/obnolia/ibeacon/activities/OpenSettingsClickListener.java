/*
 * Opens the system Settings screen from a CaptureActivity dialog button, then finishes the
 * activity so it is not left on the back stack behind Settings.
 */
package com.obnolia.ibeacon.activities;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    final CaptureActivity activity;
    
    OpenSettingsClickListener(CaptureActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent settings = new Intent("android.settings.SETTINGS");
        settings.setFlags(0x10200000);
        this.activity.startActivity(settings);
        this.activity.finish();
    }
}

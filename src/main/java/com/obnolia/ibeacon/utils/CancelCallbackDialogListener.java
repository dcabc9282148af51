/*
 * On a click, dismisses the held dialog first and then reports the cancel choice through
 * callback.onNegative.
 */
package com.obnolia.ibeacon.utils;

import android.app.AlertDialog;
import android.view.View;

final class CancelCallbackDialogListener implements View.OnClickListener {
    final DialogActionCallback callback;
    final AlertDialog dialog;

    CancelCallbackDialogListener(DialogActionCallback callback, AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // Closing first means the callback runs with the dialog already gone.
        dialog.dismiss();
        callback.onNegative();
    }
}

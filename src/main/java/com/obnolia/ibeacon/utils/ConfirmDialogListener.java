/*
 * On a click, dismisses the held dialog and then calls callback.onPositive, the confirming
 * counterpart of CancelCallbackDialogListener.
 */
package com.obnolia.ibeacon.utils;

import android.app.AlertDialog;
import android.view.View;

final class ConfirmDialogListener implements View.OnClickListener {
    final DialogActionCallback callback;
    final AlertDialog dialog;

    ConfirmDialogListener(DialogActionCallback callback, AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
        callback.onPositive();
    }
}

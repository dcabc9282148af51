/*
 * Click listener that cancels the dialog given at construction; UiUtils attaches it to close
 * buttons and dialog backgrounds.
 */
package com.obnolia.ibeacon.utils;

import android.app.AlertDialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    final AlertDialog dialog;

    DialogDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.cancel();
    }
}

/*
 * On a click, hands the stored text to the system as an ACTION_VIEW Intent for whichever app
 * handles that Uri, then dismisses the dialog.
 */
package com.obnolia.ibeacon.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenUriDialogListener implements View.OnClickListener {
    final AlertDialog dialog;
    final String uri;
    final Context context;

    OpenUriDialogListener(AlertDialog dialog, String uri, Context context) {
        this.dialog = dialog;
        this.uri = uri;
        this.context = context;
    }

    public final void onClick(View view) {
        // If no app handles the Uri, startActivity throws before the dismiss runs.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        dialog.dismiss();
    }
}

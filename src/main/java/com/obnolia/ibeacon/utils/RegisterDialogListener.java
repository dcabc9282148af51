/*
 * On a click, opens RegisterActivity from the held context and then dismisses the dialog, in the
 * same order as LoginDialogListener.
 */
package com.obnolia.ibeacon.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obnolia.ibeacon.activities.RegisterActivity;

final class RegisterDialogListener implements View.OnClickListener {
    final Context context;
    final AlertDialog dialog;

    RegisterDialogListener(Context context, AlertDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // The Intent names the class directly, so only this app's RegisterActivity can receive it.
        context.startActivity(new Intent(context, RegisterActivity.class));
        dialog.dismiss();
    }
}

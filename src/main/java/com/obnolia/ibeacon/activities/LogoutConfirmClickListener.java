/*
 * Confirm button of the logout dialog: a click shows the PersonalCenter loading view, starts a
 * LogoutTask and cancels the dialog. The task's request goes out from onPostExecute, after this
 * handler has returned.
 */
package com.obnolia.ibeacon.activities;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

final class LogoutConfirmClickListener implements android.view.View.OnClickListener {
  LogoutConfirmClickListener(PersonalCenter PersonalCenter, AlertDialog alertdialog) {
    center = PersonalCenter;
    dialog = alertdialog;
  }

  public final void onClick(View view) {
    center.loadingView.setVisibility(View.VISIBLE);
    Log.i("PersonalCenter", "onClick oioi");
    (new LogoutTask(center)).execute(new String[] {
            ""
        });
    dialog.cancel();
  }

  final PersonalCenter center;
  final AlertDialog dialog;
}

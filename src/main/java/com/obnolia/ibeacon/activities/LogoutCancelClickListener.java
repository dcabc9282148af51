/*
 * Cancel button of the logout confirmation dialog: a click only cancels the dialog and starts no
 * request.
 */
package com.obnolia.ibeacon.activities;

import android.app.AlertDialog;
import android.view.View;

final class LogoutCancelClickListener implements android.view.View.OnClickListener {
  LogoutCancelClickListener(PersonalCenter PersonalCenter, AlertDialog alertdialog) {
    center = PersonalCenter;
    dialog = alertdialog;
  }

  public final void onClick(View view) {
    dialog.cancel();
  }

  final PersonalCenter center;
  final AlertDialog dialog;
}

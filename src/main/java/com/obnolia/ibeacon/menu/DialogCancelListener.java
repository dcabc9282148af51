/*
 * Listens on the OK button of the logout-failure dialog built in LogoutHandler; a click cancels
 * the AlertDialog this listener was constructed with.
 */
package com.obnolia.ibeacon.menu;

import android.app.AlertDialog;
import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
    private final AlertDialog dialog;
    final UserInfoFragment owner;

    DialogCancelListener(UserInfoFragment userInfoFragment, AlertDialog dialog) {
        this.owner = userInfoFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
    }
}

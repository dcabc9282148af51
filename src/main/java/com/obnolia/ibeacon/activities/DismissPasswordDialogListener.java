/*
 * Cancel button of the unbind password dialog that MyBeaconHandler builds. It closes the dialog,
 * so no UnbindDeviceTask starts.
 */
package com.obnolia.ibeacon.activities;

import android.app.AlertDialog;
import android.view.View;

final class DismissPasswordDialogListener
    implements android.view.View.OnClickListener
{

    DismissPasswordDialogListener(MyBeaconActivity mybeaconactivity, AlertDialog alertdialog)
    {
    	activity=mybeaconactivity;
    	dialog=alertdialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.cancel();
    }

    	final MyBeaconActivity activity;
    final AlertDialog dialog;
}

/*
 * Closes its AlertDialog on click and does nothing else: userName keeps its old value and no
 * UpdateBeaconTask runs.
 */
package com.obnolia.ibeacon.activities;

import android.app.AlertDialog;
import android.view.View;

final class DismissRenameBeaconDialogListener
    implements android.view.View.OnClickListener
{

    DismissRenameBeaconDialogListener(MyBeaconActivity mybeaconactivity, AlertDialog alertdialog)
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

/*
 * Cancel listener for a MySceneActivity dialog. It only closes the dialog, reading no input and
 * starting no task.
 */
package com.obnolia.ibeacon.activities;

import android.app.AlertDialog;
import android.view.View;

final class DismissDeleteDialogListener
    implements android.view.View.OnClickListener
{

    DismissDeleteDialogListener(MySceneActivity myscene1, AlertDialog alertdialog)
    {
        activity=myscene1;
        dialog=alertdialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.cancel();
    }

    	final MySceneActivity activity;
    final AlertDialog dialog;
    
}

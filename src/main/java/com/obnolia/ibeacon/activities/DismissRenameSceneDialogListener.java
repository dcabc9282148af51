/*
 * Closes its AlertDialog on click; newName stays unchanged and no UpdateAppTask is started.
 */
package com.obnolia.ibeacon.activities;

import android.app.AlertDialog;
import android.view.View;

final class DismissRenameSceneDialogListener
    implements android.view.View.OnClickListener
{

    DismissRenameSceneDialogListener(MySceneActivity myscene1, AlertDialog alertdialog)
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

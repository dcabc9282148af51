/*
 * Confirm button of the scene rename dialog. It stores the inputField text as newName and, if
 * non-empty, closes the dialog and runs UpdateAppTask behind the loading view.
 */
package com.obnolia.ibeacon.activities;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

final class RenameSceneListener
    implements android.view.View.OnClickListener
{

    RenameSceneListener(MySceneActivity myscene1, AlertDialog alertdialog)
    {
       activity=myscene1;
       dialog=alertdialog;
    }

    @Override
    public final void onClick(View view)
    {
    	Log.i(MySceneActivity.TAG, "1=");
        activity.newName = activity.inputField.getText().toString();
        Log.i(MySceneActivity.TAG, (new StringBuilder("name=")).append(activity.newName).toString());
        // With an empty name the dialog stays open and no request is made; nothing is trimmed, so
        // a single space is accepted.
        if(activity.newName != null && activity.newName.length() > 0)
        {
            dialog.cancel();
            activity.loadingView.setVisibility(View.VISIBLE);
            (new UpdateAppTask(activity)).execute(new String[] {
                ""
            });
        }
    }

    	final MySceneActivity activity;
    	final AlertDialog dialog;
   
}

/*
 * Confirm button of the beacon rename dialog. It copies nameEdit's text into userName, which
 * UpdateBeaconTask sends and MyBeaconHandler later writes into the beacon's tag.
 */
package com.obnolia.ibeacon.activities;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

final class RenameBeaconListener
    implements android.view.View.OnClickListener
{

    RenameBeaconListener(MyBeaconActivity mybeaconactivity, AlertDialog alertdialog)
    {
    	activity=mybeaconactivity;
    	dialog=alertdialog;
    }

    @Override
    public final void onClick(View view)
    {
        Log.i(activity.tag, "1=");
        activity.userName = activity.nameEdit.getText().toString();
        Log.i(activity.tag, (new StringBuilder("tag=")).append(activity.userName).toString());
        // An empty name leaves the dialog open and sends nothing. getText().toString() yields ""
        // rather than null for an empty field.
        if(activity.userName != null && activity.userName.length() > 0)
        {
            dialog.cancel();
            activity.loadingView.setVisibility(View.VISIBLE);
            (new UpdateBeaconTask(activity)).execute(new String[] {
                ""
            });
        }
    }
    	final MyBeaconActivity activity;
    final AlertDialog dialog;
    
}

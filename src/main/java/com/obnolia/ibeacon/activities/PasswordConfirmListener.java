/*
 * Confirm button of the unbind dialog. It compares the typed text with UILApplication.password. On
 * a match it closes the dialog, shows the loading view and starts UnbindDeviceTask for
 * selectedMac. On a mismatch it shows an error dialog.
 */
package com.obnolia.ibeacon.activities;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.utils.UiUtils;

final class PasswordConfirmListener
    implements android.view.View.OnClickListener
{

    PasswordConfirmListener(MyBeaconActivity mybeaconactivity, AlertDialog alertdialog)
    {
    	activity=mybeaconactivity;
    	dialog=alertdialog;
    }

    @Override
    public final void onClick(View view)
    {
        // searchEdit was assigned by MyBeaconHandler when it built this dialog, and the comparison
        // is exact, with no trimming.
        if(UILApplication.password.equals(activity.searchEdit.getText().toString()))
        {
        	
            Log.i(activity.tag, "密码正确");
            dialog.cancel();
            activity.loadingView.setVisibility(View.VISIBLE);
            (new UnbindDeviceTask(activity)).execute(new String[] {
                ""
            });
        } else
        {
            Log.i(activity.tag, "密码错误");
            UiUtils.showMessageDialog(activity, "密码错误");
            // A wrong password also closes the dialog, so retrying means choosing unbind again.
            dialog.cancel();
        }
    }
    	final MyBeaconActivity activity;
    final AlertDialog dialog;
    
}

/*
 * Confirms deleting the scene with the app password. The text typed in the activity's inputField
 * is compared with UILApplication.password. On a match, the listener disables the password check,
 * records the delete time, closes the dialog and starts DeleteAppTask behind the loading view. On
 * a mismatch, it shows an error dialog.
 */
package com.obnolia.ibeacon.activities;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.utils.PrefsUtils;
import com.obnolia.ibeacon.utils.UiUtils;

final class DeleteSceneConfirmListener
    implements android.view.View.OnClickListener
{

    DeleteSceneConfirmListener(MySceneActivity myscene1, AlertDialog alertdialog)
    {
      activity=myscene1;
      dialog=alertdialog;
    }

    @Override
    public final void onClick(View view)
    {
        // The comparison is exact: no trimming or case folding, so "1234 " does not match "1234".
        if(UILApplication.password.equals(activity.inputField.getText().toString()))
        {
        	Log.i(MySceneActivity.TAG, "密码正确");
            // disablePwdCheck runs before deleteTime is stored and before the task starts.
            MySceneActivity.disablePwdCheck(activity);
            // deleteTime is stored in PrefsUtils as the decimal string of
            // System.currentTimeMillis().
            PrefsUtils.putString(activity.getApplicationContext(), "deleteTime", (new StringBuilder()).append(System.currentTimeMillis()).toString());
            dialog.cancel();
            activity.loadingView.setVisibility(View.VISIBLE);
            (new DeleteAppTask(activity)).execute(new String[] {
                ""
            });
        } else
        {
        	Log.i(MySceneActivity.TAG, "密码错误");
            // The dialog is closed on a wrong password as well, so the user must reopen it to try
            // again.
            UiUtils.showMessageDialog(activity, "密码错误");
            dialog.cancel();
        }
    }
    	final MySceneActivity activity;
 
    final AlertDialog dialog;
}

/*
 * Handles UI messages for MyBeaconActivity by message.what. Code 1 is a success: obj picks a
 * rename, an unbind or a full list load. Codes 2, 3 and 4 are failures and show a message. Code 5
 * refreshes the MAC list. Code 6 builds the unbind password dialog, whose confirm button starts
 * PasswordConfirmListener. The handler reads the selection fields that BeaconActionListener and
 * RenameBeaconListener store on the activity.
 */
package com.obnolia.ibeacon.activities;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.beacon.Beacon;
import com.obnolia.ibeacon.utils.NetworkUtils;
import com.obnolia.ibeacon.utils.UiUtils;

final class MyBeaconHandler extends Handler
{

    MyBeaconHandler(MyBeaconActivity mybeaconactivity)
    {
    	activity=mybeaconactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if(message.what == 1)
        {
            // On a rename, the beacon whose id equals selectedMac gets userName as its tag. Only
            // the first match is changed before the loop breaks. If none matches, only the loading
            // view is hidden.
            if(message.obj != null && message.obj.toString().equals("change_name"))
            {
                for(Beacon beacon : activity.beacons)
                {
                    if(beacon.id.equals(activity.selectedMac))
                    {
                        beacon.tag = activity.userName;
                        activity.resetAdapterData();
                        activity.beaconAdapter.resetViews();
                        activity.beaconAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                activity.loadingView.setVisibility(View.GONE);
                return;
            }
            if(message.obj != null && message.obj.toString().equals("unbind_device"))
            {
                activity.beaconAdapter.resetViews();
                // remove(int) drops the entry at index selectedPosition, the position stored by
                // BeaconActionListener when unbind was chosen.
                activity.beacons.remove(activity.selectedPosition);
                activity.beaconAdapter.notifyDataSetChanged();
                activity.loadingView.setVisibility(View.GONE);
            } else
            {
                // Any other success obj, including null, is treated as a list load: the adapter
                // gets the full beacons list and the bottom button is hidden.
                activity.resetAdapterData();
                activity.beaconAdapter.setData(activity.beacons);
                activity.bottomButton.setVisibility(View.GONE);
                activity.loadingView.setVisibility(View.GONE);
            }
        } else
        if(message.what != 3 && message.what != 2 && message.what != 4)
        {
            // Codes other than 1 to 6 fall through here and do nothing.
            if(message.what == 5)
            {
                activity.refreshMacList();
            } else
            if(message.what == 6)
            {
                // password dialog that confirms unbinding the selected beacon
                AlertDialog alertdialog = (new android.app.AlertDialog.Builder(activity)).create();
                alertdialog.setCanceledOnTouchOutside(false);
                alertdialog.show();
                Display display = alertdialog.getWindow().getWindowManager().getDefaultDisplay();
                // The dialog width is 85% of the display width: 1080 px gives 918 px.
                alertdialog.getWindow().getAttributes().width = (int)(0.85D * (double)display.getWidth());
                Window window = alertdialog.getWindow();
                View view = android.view.View.inflate(activity, R.layout.unbind_dialog, null);
                window.setContentView(view);
                window.clearFlags(0x20008);
                window.setSoftInputMode(4);
                ((TextView)view.findViewById(R.id.tv_my_dialog_title)).setText("\u89E3\u7ED1\u4FE1\u6807");
                // The right text is the confirm button and the left text cancels.
                // PasswordConfirmListener reads the password from searchEdit, so that field must
                // be set before the user taps confirm.
                activity.footerText = (TextView)view.findViewById(R.id.tv_my_dialog_right);
                activity.footerText.setOnClickListener(new PasswordConfirmListener(activity, alertdialog));
                activity.headerText = (TextView)view.findViewById(R.id.tv_my_dialog_left);
                activity.headerText.setOnClickListener(new DismissPasswordDialogListener(activity, alertdialog));
                activity.searchEdit = (EditText)view.findViewById(R.id.et_my_dialog2);
                ((InputMethodManager)activity.searchEdit.getContext().getSystemService("input_method")).toggleSoftInput(0, 2);
            }
        } else
        {
            // The error text comes first, from obj when it is non-empty. Otherwise a no-network
            // message appears when getNetworkType returns 0. After that, code 3 chooses a message
            // from arg1 == 2 or arg2 == 1. Code 2 with no obj and a network shows nothing.
            activity.loadingView.setVisibility(View.GONE);
            if(message.obj != null && message.obj.toString().length() > 0)
            {
                UiUtils.showMessageDialog(activity, message.obj.toString());
            } else
            if(NetworkUtils.getNetworkType(activity.getApplicationContext()) == 0)
            {
                UiUtils.showMessageDialog(activity, "\u672A\u8FDE\u63A5\u7F51\u7EDC");
            } else
            if(message.what == 3)
            {
                if(message.arg1 == 2)
                {
                    UiUtils.showMessageDialog(activity, "\u8FDE\u63A5\u670D\u52A1\u5668\u9519\u8BEF");
                } else
                if(message.arg2 == 1)
                {
                    UiUtils.showMessageDialog(activity, "\u8FDE\u63A5\u8D85\u65F6");
                }
            } else
            if(message.what == 4)
            {
                // Code 4 without an obj text resets the adapter data instead of showing a dialog.
                activity.resetAdapterData();
            }
        }
    }
    
    final MyBeaconActivity activity;
}

/*
 * Dispatches a beacon action by code i, writing the selection fields of MyBeaconActivity before it
 * triggers the next step. Code 2 stores the beacon and opens the rename dialog. Code 0 opens
 * BeaconSettingActivity with the beacon's tag and mac as extras. Code 1 stores the beacon and
 * position j, then sends message 6 so MyBeaconHandler builds the unbind password dialog. Any other
 * code does nothing.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.util.Log;

import com.obnolia.ibeacon.beacon.Beacon;

final class BeaconActionListener
    implements BeaconActionCallback
{

    BeaconActionListener(MyBeaconActivity mybeaconactivity)
    {
    	activity=mybeaconactivity;
    }

    @Override
    public final void onBeaconAction(int i, Beacon beacon, int j)
    {
        if(i == 2)
        {
            Log.i(activity.tag, "updateIbeaconName");
            activity.selectedMac = beacon.id;
            // selectedName holds the beacon's power string, which UpdateBeaconTask later parses
            // into the power field of the update request.
            activity.selectedName = beacon.power;
            activity.showRenameDialog();
        } else
        if(i == 0)
        {
            Log.i(activity.tag, "goto BeaconSettingActivity");
            Intent intent = new Intent();
            intent.putExtra("tag", beacon.tag);
            intent.putExtra("mac", beacon.mac);
            intent.setClass(activity.getBaseContext(), com.obnolia.ibeacon.activities.BeaconSettingActivity.class);
            activity.startActivity(intent);
        }
        else if(i == 1)
        {
            Log.i(activity.tag, "goto UNBIND_DEVICE");
            activity.selectedMac = beacon.id;
            // MyBeaconHandler removes the list entry at selectedPosition once the unbind succeeds,
            // so j must be the index of this beacon in activity.beacons.
            activity.selectedPosition = j;
            activity.uiHandler.sendEmptyMessage(6);
        }
    }
    	final MyBeaconActivity activity;
}

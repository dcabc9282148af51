/*
 * Callback for one action on a beacon; BeaconActionListener reads i as an action code and j as the
 * list position.
 */
package com.obnolia.ibeacon.activities;

import com.obnolia.ibeacon.beacon.Beacon;

public interface BeaconActionCallback
{

    public abstract void onBeaconAction(int i, Beacon beacon, int j);
}

/*
 * Enables notifications on BeaconSettingActivity's notifyCharacteristic and requests a read of it.
 * The value arrives in BeaconGattCallback.onCharacteristicRead, which routes it by UUID.
 */
package com.obnolia.ibeacon.activities;

import android.util.Log;

final class ReadCharacteristicRunnable implements Runnable {
    final BeaconSettingActivity activity;
    
    ReadCharacteristicRunnable(BeaconSettingActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.bluetoothGatt.setCharacteristicNotification(this.activity.notifyCharacteristic, true);
        Log.i(this.activity.logTag, "readCharacteristic pwd");
        this.activity.bluetoothGatt.readCharacteristic(this.activity.notifyCharacteristic);
    }
}

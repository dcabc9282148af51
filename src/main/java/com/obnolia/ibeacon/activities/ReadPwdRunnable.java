/*
 * Scheduled by BeaconGattCallback 500 ms after a write to fff2. It enables notifications on
 * notifyCharacteristic and reads it, and the outcome returns to onCharacteristicRead.
 */
package com.obnolia.ibeacon.activities;

import android.util.Log;

final class ReadPwdRunnable implements Runnable {
    final BeaconGattCallback outer;
    
    ReadPwdRunnable(BeaconGattCallback outer) {
        super();

        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.activity.bluetoothGatt.setCharacteristicNotification(this.outer.activity.notifyCharacteristic, true);
        Log.e(this.outer.activity.logTag, "readCharacteristic pwd");
        this.outer.activity.bluetoothGatt.readCharacteristic(this.outer.activity.notifyCharacteristic);
    }
}

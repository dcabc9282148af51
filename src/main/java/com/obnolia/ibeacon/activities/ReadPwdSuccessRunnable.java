/*
 * Scheduled 500 ms after a successful fff3 read. It enables notifications on writeCharacteristic
 * and reads it, and the result returns to onCharacteristicRead, which acts only on fff3 or the
 * serviceUuid characteristic.
 */
package com.obnolia.ibeacon.activities;

import android.util.Log;

final class ReadPwdSuccessRunnable implements Runnable {
    final BeaconGattCallback outer;
    
    ReadPwdSuccessRunnable(BeaconGattCallback outer) {
        super();

        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.activity.bluetoothGatt.setCharacteristicNotification(this.outer.activity.writeCharacteristic, true);
        Log.e(this.outer.activity.logTag, "readCharacteristic pwd succuss");
        this.outer.activity.bluetoothGatt.readCharacteristic(this.outer.activity.writeCharacteristic);
    }
}

/*
 * Runs 500 ms after a failed fff3 read. It enables notifications on readCharacteristic and writes
 * a fixed string value to it, and the write outcome then arrives in
 * BeaconGattCallback.onCharacteristicWrite, which routes it by UUID.
 */
package com.obnolia.ibeacon.activities;

import android.util.Log;

final class WritePwdRunnable implements Runnable {
    final BeaconGattCallback outer;
    
    WritePwdRunnable(BeaconGattCallback outer) {
        super();

        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.activity.bluetoothGatt.setCharacteristicNotification(this.outer.activity.readCharacteristic, true);
        Log.e(this.outer.activity.logTag, "writeCharacteristic pwd");
        this.outer.activity.readCharacteristic.setValue("000000000000");
        this.outer.activity.bluetoothGatt.writeCharacteristic(this.outer.activity.readCharacteristic);
    }
}

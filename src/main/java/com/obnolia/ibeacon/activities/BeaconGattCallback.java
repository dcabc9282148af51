/*
 * Handles GATT events for BeaconSettingActivity and drives a password-then-power exchange with the
 * beacon. On connect it discovers services and hands them to handleServices. On disconnect it
 * posts MSG_DISCONNECTED after 300 ms. A write to fff2 schedules ReadPwdRunnable, a successful
 * fff3 read schedules ReadPwdSuccessRunnable, and a failed fff3 read schedules WritePwdRunnable,
 * each 500 ms later. Reads and writes of the characteristic matching serviceUuid pass its hex
 * value to the activity handler as MSG_POWER_READ or MSG_POWER_WRITTEN.
 */
package com.obnolia.ibeacon.activities;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Message;
import android.util.Log;

import com.obnolia.ibeacon.beacon.HexUtil;

final class BeaconGattCallback extends BluetoothGattCallback {
    final BeaconSettingActivity activity;
    
    BeaconGattCallback(BeaconSettingActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    }

    @Override
    public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        String value;
        StringBuilder logText;
        // Status 0 is BluetoothGatt.GATT_SUCCESS, and only successful reads are logged and routed.
        if(status == 0) {
            logText = new StringBuilder().append("onCharRead ").append(gatt.getDevice().getName()).append(" read ").append(characteristic.getUuid().toString()).append(" -> ");
            value = HexUtil.toHex(characteristic.getValue());
            Log.e(this.activity.logTag, logText.append(value).toString());
            // Routing order: fff3 continues the sequence after a delay, the serviceUuid
            // characteristic goes to the handler, and any other UUID is ignored.
            if(!characteristic.getUuid().toString().equals("0000fff3-0000-1000-8000-00805f9b34fb")) {
                if(!characteristic.getUuid().toString().equals(BeaconSettingActivity.serviceUuid)) {
                    return;
                }

                // BeaconSettingHandler parses this text with Integer.parseInt, so it must consist
                // of decimal digits by the time it arrives there.
                value = HexUtil.toHex(characteristic.getValue());
                Message msg = this.activity.handler.obtainMessage();
                msg.what = BeaconSettingActivity.MSG_POWER_READ;
                msg.obj = value;
                msg.sendToTarget();
                return;
            }

            // ReadPwdSuccessRunnable goes on to read writeCharacteristic, and that result comes
            // back through this same method.
            this.activity.handler.postDelayed(new ReadPwdSuccessRunnable(this), 500);
            return;
        }

        // Failed reads are acted on only for fff3. A failure there falls back to writing a value
        // through WritePwdRunnable after 500 ms.
        if(!characteristic.getUuid().toString().equals("0000fff3-0000-1000-8000-00805f9b34fb")) {
            return;
        }

        Log.e(this.activity.logTag, "readCharacteristic pwd fail");
        this.activity.handler.postDelayed(new WritePwdRunnable(this), 500);
    }

    @Override
    public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        Log.e(this.activity.logTag, "onCharWrite " + gatt.getDevice().getName() + " write " + characteristic.getUuid().toString() 
            + " -> " + HexUtil.toHex(characteristic.getValue()));
        // Routing here depends only on the UUID. The status argument is not consulted.
        String uuid = characteristic.getUuid().toString();
        if(uuid.equals("0000fff2-0000-1000-8000-00805f9b34fb")) {
            Log.e(this.activity.logTag, "set pwd succ");
            // ReadPwdRunnable reads notifyCharacteristic, and its result returns to
            // onCharacteristicRead.
            this.activity.handler.postDelayed(new ReadPwdRunnable(this), 500);
        }
        else if(uuid.equals(BeaconSettingActivity.serviceUuid)) {
            String value = HexUtil.toHex(characteristic.getValue());
            Message msg = this.activity.handler.obtainMessage();
            msg.what = BeaconSettingActivity.MSG_POWER_WRITTEN;
            msg.obj = value;
            msg.sendToTarget();
        }
    }

    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // The values 2 and 0 are BluetoothProfile.STATE_CONNECTED and STATE_DISCONNECTED.
        // Intermediate connecting and disconnecting states are ignored.
        if(newState == 2) {
            Log.i(this.activity.logTag, "Connected to GATT server.");
            this.activity.bluetoothGatt.discoverServices();
        }
        else if(newState == 0) {
            Log.i(this.activity.logTag, "Disconnected from GATT server.");
            this.activity.bluetoothGatt.disconnect();
            // The handler resets the UI and may call reconnect, depending on retryCount.
            this.activity.handler.sendEmptyMessageDelayed(BeaconSettingActivity.MSG_DISCONNECTED, 300);
        }
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if(status == 0) {
            // On success, the activity receives the list of discovered services.
            BeaconSettingActivity.handleServices(this.activity, this.activity.bluetoothGatt.getServices());
            return;
        }

        // A failed discovery drops the connection and logs the status code.
        this.activity.bluetoothGatt.disconnect();
        Log.w(this.activity.logTag, "onServicesDiscovered received: " + status);
    }
}

/*
 * Part of the iBeacon device stand-in (see IBeaconDevice): the phone's GATT link to the stand-in
 * device. Robolectric's ShadowBluetoothGatt does service discovery, but leaves readCharacteristic
 * unanswered, answers every write with success and reports a disconnect again while the link is
 * already down; this shadow hands reads and writes to the device and delivers its answer (with the
 * device's status), and connects and disconnects as a link does: each callback once, a little
 * later, on the main looper.
 * Registered for every Robolectric run in src/test/resources/robolectric.properties.
 */
package device;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

@Implements(BluetoothGatt.class)
public class BeaconGattShadow extends ShadowBluetoothGatt {
    @RealObject
    private BluetoothGatt gatt;
    IBeaconDevice device;
    boolean linked;
    private boolean closed;

    private void later(Runnable r) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!closed && getGattCallback() != null) {
                r.run();
            }
        }, IBeaconDevice.LINK_DELAY_MS);
    }

    void linkUp() {
        linked = true;
        later(() -> getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS,
                BluetoothProfile.STATE_CONNECTED));
    }

    void linkDown() {
        if (linked) {
            linked = false;
            later(() -> getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS,
                    BluetoothProfile.STATE_DISCONNECTED));
        }
    }

    @Implementation
    protected boolean connect() {
        if (device == null || closed) {
            return false;
        }
        if (!linked) {
            device.link(this);
        }
        return true;
    }

    @Implementation
    protected void disconnect() {
        linkDown();
    }

    @Implementation
    protected void close() {
        super.close();
        closed = true;
        linked = false;
    }

    @Implementation
    protected boolean readCharacteristic(BluetoothGattCharacteristic c) {
        // Android also returns false while another GATT operation is still pending, but neither
        // the read here nor the write below checks that.
        if (device == null || !linked || (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 0) {
            return false;
        }
        later(() -> {
            int status = device.read(c);
            getGattCallback().onCharacteristicRead(gatt, c, status);
        });
        return true;
    }

    @Implementation
    protected boolean writeCharacteristic(BluetoothGattCharacteristic c) {
        // Android also refuses a characteristic that has neither write property, which is not
        // checked here, and the device takes the value at once rather than some time after the
        // call returns.
        if (device == null || !linked) {
            return false;
        }
        int status = device.write(c);
        later(() -> getGattCallback().onCharacteristicWrite(gatt, c, status));
        return true;
    }
}

/*
 * Stand-in for the iBeacon devices near the phone (named "TDB"), driven through Robolectric's
 * Bluetooth shadows. Each device advertises an iBeacon frame (its UUID, major, minor and calibrated
 * power) with its name and RSSI to the app's LE scans, once a second on the main looper, and serves
 * GATT service 0x0101 (see BeaconGattShadow, which carries the link): fff3 lock status (a read fails
 * while locked; every new link starts locked), fff2 password (writing "000000000000" unlocks),
 * fff4 proximity UUID (16 bytes), fff5 major and fff6 minor (2 bytes, big-endian), fff8 range level
 * (1 byte: 0 near, 1 mid, 2 far) and fffc config (1 byte). What is written is kept and read back and
 * advertised. start() also switches the phone's Bluetooth on; tests call it before each case.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.robolectric.shadow.api.Shadow;

public final class IBeaconDevice {
    /**
     * Every link change and every GATT answer comes after this one fixed delay, while on a real
     * link these times vary.
     */
    static final long LINK_DELAY_MS = 50;
    static final String SERVICE = "00000101-0000-1000-8000-00805f9b34fb";
    public static final String FACTORY_UUID = "FDA50693A4E24FB1AFCFC6EB07647825";

    private static final List<IBeaconDevice> near = new ArrayList<>();
    private static Handler looper;

    public final String mac;
    public final String name;
    public int rssi;
    public int txPower = -59;
    public boolean advertising = true;
    public boolean locked;
    /** Every password written to fff2, as text. */
    public final List<String> passwords = new ArrayList<>();
    private final Map<String, BluetoothGattCharacteristic> chars = new LinkedHashMap<>();
    private final Map<String, byte[]> values = new LinkedHashMap<>();
    private final BluetoothGattService service = new BluetoothGattService(UUID.fromString(SERVICE),
            BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final List<BeaconGattShadow> links = new ArrayList<>();

    /** Switches the phone's Bluetooth on, forgets earlier devices and starts advertising (no device is near yet). */
    public static void start() {
        near.clear();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        looper = new Handler(Looper.getMainLooper());
        looper.postDelayed(new Runnable() {
            @Override
            public void run() {
                advertise();
                looper.postDelayed(this, 1000);
            }
        }, 1000);
    }

    /**
     * start(), with one device near: the stand-in server's first seeded beacon, C4:BE:84:01:00:01,
     * at -55 dBm, written with major 10001 and minor 1 (for the start command).
     */
    public static IBeaconDevice startWithSeededBeacon() {
        start();
        return add("C4:BE:84:01:00:01", -55).set("fff5", 0x27, 0x11).set("fff6", 0, 1);
    }

    /** Places another device named "TDB" near the phone, with the factory values (major 10004, minor 0x5533). */
    public static IBeaconDevice add(String mac, int rssi) {
        IBeaconDevice d = new IBeaconDevice(mac, "TDB", rssi);
        near.add(d);
        return d;
    }

    private IBeaconDevice(String mac, String name, int rssi) {
        this.mac = mac;
        this.name = name;
        this.rssi = rssi;
        characteristic("fff3", BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        characteristic("fff2", BluetoothGattCharacteristic.PROPERTY_WRITE);
        characteristic("fff4", BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE);
        characteristic("fff5", BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE);
        characteristic("fff6", BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE);
        characteristic("fff8", BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE);
        characteristic("fffc", BluetoothGattCharacteristic.PROPERTY_WRITE);
        values.put("fff3", new byte[] {0});
        values.put("fff4", hex(FACTORY_UUID));
        values.put("fff5", new byte[] {0x27, 0x14});
        values.put("fff6", new byte[] {0x55, 0x33});
        values.put("fff8", new byte[] {1});
        values.put("fffc", new byte[] {0});
    }

    private void characteristic(String shortUuid, int properties) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(
                UUID.fromString("0000" + shortUuid + "-0000-1000-8000-00805f9b34fb"), properties, 0);
        service.addCharacteristic(c);
        chars.put(shortUuid, c);
    }

    /** Sets a characteristic's stored value (for example "fff8", 2). */
    public IBeaconDevice set(String shortUuid, int... bytes) {
        byte[] b = new byte[bytes.length];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) bytes[i];
        }
        values.put(shortUuid, b);
        return this;
    }

    /** A characteristic's stored value, as lowercase hex ("2711"). */
    public String value(String shortUuid) {
        StringBuilder sb = new StringBuilder();
        for (byte b : values.get(shortUuid)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** The link drops (the device goes out of range for a moment). */
    public void drop() {
        for (BeaconGattShadow link : links) {
            link.linkDown();
        }
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    private BluetoothDevice bluetoothDevice() {
        BluetoothDevice d = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(d).setName(name);
        shadowOf(d).setGattConnectionInterceptor(this::connected);
        return d;
    }

    /** connectGatt: the service becomes discoverable and the link comes up. */
    private void connected(BluetoothGatt gatt) {
        Object shadow = Shadow.extract(gatt);
        if (!(shadow instanceof BeaconGattShadow)) {
            throw new IllegalStateException("device.BeaconGattShadow is not registered (robolectric.properties)");
        }
        BeaconGattShadow link = (BeaconGattShadow) shadow;
        link.device = this;
        link.addDiscoverableService(service);
        links.add(link);
        link(link);
    }

    void link(BeaconGattShadow link) {
        locked = true;
        link.linkUp();
    }

    int read(BluetoothGattCharacteristic c) {
        String id = c.getUuid().toString().substring(4, 8);
        if (locked) {
            return BluetoothGatt.GATT_READ_NOT_PERMITTED;
        }
        c.setValue(values.get(id).clone());
        return BluetoothGatt.GATT_SUCCESS;
    }

    int write(BluetoothGattCharacteristic c) {
        String id = c.getUuid().toString().substring(4, 8);
        byte[] v = c.getValue();
        if (id.equals("fff2")) {
            String password = new String(v, StandardCharsets.US_ASCII);
            passwords.add(password);
            locked = !password.equals("000000000000");
            return BluetoothGatt.GATT_SUCCESS;
        }
        if (locked) {
            return BluetoothGatt.GATT_WRITE_NOT_PERMITTED;
        }
        values.put(id, Arrays.copyOf(v, v.length));
        return BluetoothGatt.GATT_SUCCESS;
    }

    /** The advertisement: flags, then Apple's iBeacon frame, 30 bytes, padded to 62 as a real scan record. */
    byte[] scanRecord() {
        byte[] r = new byte[62];
        byte[] head = {0x02, 0x01, 0x06, 0x1a, (byte) 0xff, 0x4c, 0x00, 0x02, 0x15};
        System.arraycopy(head, 0, r, 0, head.length);
        System.arraycopy(values.get("fff4"), 0, r, 9, 16);
        System.arraycopy(values.get("fff5"), 0, r, 25, 2);
        System.arraycopy(values.get("fff6"), 0, r, 27, 2);
        r[29] = (byte) txPower;
        return r;
    }

    private static void advertise() {
        List<BluetoothAdapter.LeScanCallback> scans;
        try {
            // Only the adapter's LeScanCallbacks, the ones registered through startLeScan, get
            // advertisements, so a scan started through BluetoothLeScanner sees nothing here,
            // although a phone serves those scans too.
            scans = new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks());
        } catch (java.util.ConcurrentModificationException e) {
            return;
        }
        for (IBeaconDevice d : new ArrayList<>(near)) {
            if (d.advertising) {
                BluetoothDevice bd = d.bluetoothDevice();
                for (BluetoothAdapter.LeScanCallback scan : scans) {
                    // Each report carries the rssi as set until a test changes it, while a real
                    // receiver's readings vary from one advertisement to the next.
                    scan.onLeScan(bd, d.rssi, d.scanRecord());
                }
            }
        }
    }
}

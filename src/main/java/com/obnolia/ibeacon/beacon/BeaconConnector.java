/*
 * Finds one nearby beacon over Bluetooth LE and opens a GATT connection to it for checking or
 * configuring. initialize() obtains the adapter, setTarget() supplies the handler and target
 * values, and startScan() starts an LE scan while ScanTimeoutTask checks the addresses
 * ScanCallback has collected every scanIntervalMs. When exactly one address is found, connect()
 * opens GATT with BeaconGattCallback and arms a 30 s ConnectTimeoutTask. The flags
 * connectFinished, serviceFound, scanDone and writeFailed are shared with the callback and task
 * classes, so that each attempt reports one final result through ConnectionListener.
 */
package com.obnolia.ibeacon.beacon;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 信标连接处理
 */
public class BeaconConnector {

  /**
   * Shared log tag for every class in this package.
   */
  final static String LOG_TAG = BeaconConnector.class.getSimpleName();

  public static String BATTERY_SERVICE_UUID = "0000180f-0000-1000-8000-00805f9b34fb";
  /**
   * BeaconGattCallback matches this UUID only to skip the characteristic during discovery.
   */
  public static String BATTERY_LEVEL_UUID = "00002a19-0000-1000-8000-00805f9b34fb";

  /**
   * Compared with String.equals against UUID.toString(), which gives lower case, so these
   * constants must stay in lower case.
   */
  public static String UUID_CHAR_UUID = "0000fff4-0000-1000-8000-00805f9b34fb";
  public static String MAJOR_CHAR_UUID = "0000fff5-0000-1000-8000-00805f9b34fb";
  public static String MINOR_CHAR_UUID = "0000fff6-0000-1000-8000-00805f9b34fb";
  public static String CONFIG_CHAR_UUID = "0000fffc-0000-1000-8000-00805f9b34fb";

  /**
   * password is a hex string decoded by HexUtil.hexToBytes; major and minor are decimal strings
   * parsed by the write tasks.
   */
  String password;
  String major;
  String minor;
  BluetoothAdapter bluetoothAdapter;

  /**
   * The single GATT connection: set by connect() and cleared by close(); the helper methods below
   * return false or null while it is null.
   */
  BluetoothGatt bluetoothGatt;

  /**
   * Filled in onServicesDiscovered and null until then; the tasks use them without null checks, so
   * they must run only after discovery has found them.
   */
  BluetoothGattCharacteristic pwdCharacteristic;
  BluetoothGattCharacteristic pwdWriteCharacteristic;
  BluetoothGattCharacteristic uuidCharacteristic;
  BluetoothGattCharacteristic majorCharacteristic;
  BluetoothGattCharacteristic minorCharacteristic;
  BluetoothGattCharacteristic configCharacteristic;

  /**
   * Set only by WritePasswordTask and cleared by startScan; it picks which failure message a
   * disconnect reports.
   */
  boolean writeFailed;
  boolean scanning;
  /**
   * Set once a single beacon is picked, so that later ScanTimeoutTask runs do nothing.
   */
  boolean scanDone;
  /**
   * Guards the listener so that only one final onStatusMessage is sent per attempt, whichever of
   * timeout, disconnect, failure or success comes first.
   */
  boolean connectFinished;
  /**
   * Once true, ConnectTimeoutTask no longer reports a timeout.
   */
  boolean serviceFound;

  /**
   * With the limit of 10 retries there are at most 11 checks, so a scan lasts up to about 33 s.
   */
  long scanIntervalMs = 3000;

  List<String> foundAddresses = new ArrayList<String>();

  private BluetoothManager bluetoothManager;
  private BluetoothDevice device;
  private String connectedAddress;
  private Context context;
  ConnectionListener listener;
  Handler handler;

  int retryCount = 0;

  /**
   * Kept as a single instance so that handler.removeCallbacks can cancel the pending timeout.
   */
  Runnable connectTimeoutTask = new ConnectTimeoutTask(this);

  /**
   * The same callback object must be passed to startLeScan and stopLeScan, or the scan is not
   * stopped.
   */
  BluetoothAdapter.LeScanCallback leScanCallback = new ScanCallback(this);

  public BeaconConnector(Context context) {
    this.context = context;
  }

  private final BluetoothGattCallback gattCallback = new BeaconGattCallback(this);

  /**
   * 开始扫描设备
   */
  public final void startScan() {
    // Resets the per-attempt flags so a previous attempt cannot suppress or repeat callbacks.
    // Precondition: setTarget() and initialize() have run, because handler and bluetoothAdapter are
    // used without null checks.
    connectFinished = false;
    serviceFound = false;
    scanDone = false;
    writeFailed = false;
    boolean enabled = bluetoothAdapter.isEnabled();
    Log.i(LOG_TAG, "bluetoothadapter isEnable:" + enabled);
    // With Bluetooth off, the method returns without calling the listener.
    if (enabled) {
      try {
        retryCount = 0;
        // The first check is posted before the scan starts and runs after scanIntervalMs.
        handler.postDelayed((new ScanTimeoutTask(this)), scanIntervalMs);
        scanning = true;
        foundAddresses.clear();
        bluetoothAdapter.startLeScan(leScanCallback);
      } catch (Exception ex) {
      }
    }
  }

  /**
   * 连接设备，同时注册GATT回调
   */
  protected final void connect(BluetoothDevice d) {
    // A null device is ignored without calling the listener.
    if (d == null) {
      return;
    }
    if (scanning) {
      bluetoothAdapter.stopLeScan(leScanCallback);
      scanning = false;
    }
    final String address = d.getAddress();
    boolean isConnected;
    if (bluetoothAdapter == null || address == null) {
      Log.w(LOG_TAG, "BluetoothAdapter not initialized or unspecified address.");
      isConnected = false;
    } else {
      device = bluetoothAdapter.getRemoteDevice(address);
      // For the same address and a GATT object that is still open, it reconnects that object
      // instead of creating a new one.
      if (connectedAddress != null && address.equals(connectedAddress) && bluetoothGatt != null) {
        Log.d(LOG_TAG, "Trying to use an existing mBluetoothGatt for connection.");
        if (bluetoothGatt.connect()) {
          isConnected = true;
        } else {
          isConnected = false;
        }
      } else if (device == null) {
        Log.w(LOG_TAG, "Device not found.  Unable to connect.");
        isConnected = false;
      } else {
        // autoConnect 设为 false，直接连接设备
        bluetoothGatt = device.connectGatt(context, false, gattCallback);
        Log.d(LOG_TAG, "Trying to create a new connection.");
        connectedAddress = address;
        // True means only that a connection was requested; the connected state arrives later in
        // onConnectionStateChange.
        isConnected = true;
      }
    }
    Log.i(LOG_TAG, "isConnected:" + isConnected);
    if (isConnected) {
      String mac = d.getAddress();
      Log.i(LOG_TAG, "mac is:" + mac);
      if (listener != null) {
        listener.onAddress(mac);
      }
      // 30 * 1000 = 30000 ms, after which ConnectTimeoutTask reports a failure unless the service
      // was found or a result was already sent.
      handler.postDelayed(connectTimeoutTask, 30 * 1000);
    }
  }

  /**
   * Must be called before startScan(); every delayed task is posted to this handler and runs on
   * its thread.
   */
  public final void setTarget(Handler handler, String password, String major, String minor) {
    this.handler = handler;
    this.password = password;
    this.major = major;
    this.minor = minor;
  }

  public final void setListener(ConnectionListener listener) {
    this.listener = listener;
  }

  /**
   * Returns whether the read was started; the value arrives later in onCharacteristicRead.
   */
  public final boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
    if (bluetoothGatt == null) {
      return false;
    }
    return this.bluetoothGatt.readCharacteristic(characteristic);
  }

  /**
   * Starts the configure chain at WritePasswordTask; any exception from posting, such as one from
   * a null handler, is swallowed.
   */
  public final void configure() {
    try {
      this.handler.post(new WritePasswordTask(this));
    } catch (Exception ex) {
    }
  }

  /**
   * Turns on notification only on the local side; no descriptor is written here.
   */
  public final boolean enableNotification(BluetoothGattCharacteristic characteristic) {
    if (this.bluetoothGatt == null) {
      return false;
    }
    return this.bluetoothGatt.setCharacteristicNotification(characteristic, true);
  }

  /**
   * Call setListener() first, or the failure is only logged; the manager is cached and the adapter
   * is fetched again on every call.
   */
  public final void initialize() {
    if (this.bluetoothManager == null) {
      // "bluetooth" is the value of Context.BLUETOOTH_SERVICE.
      this.bluetoothManager = (BluetoothManager) this.context.getSystemService("bluetooth");
      if (this.bluetoothManager == null) {
        Log.e(LOG_TAG, "Unable to initialize BluetoothManager.");
        if (this.listener != null) {
          this.listener.onError("初始化蓝牙失败");
        }
        return;
      }
    }
    this.bluetoothAdapter = this.bluetoothManager.getAdapter();
    if (this.bluetoothAdapter == null) {
      Log.e(LOG_TAG, "Unable to obtain a BluetoothAdapter.");
      if (this.listener != null) {
        this.listener.onError("初始化蓝牙失败");
      }
    }
  }

  public final boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
    if (this.bluetoothGatt == null) {
      return false;
    }
    return this.bluetoothGatt.writeCharacteristic(characteristic);
  }

  public final boolean isBluetoothEnabled() {
    if (bluetoothAdapter == null) {
      return false;
    }
    return this.bluetoothAdapter.isEnabled();
  }

  /**
   * Keeps the GATT object, so a later connect() to the same address can reuse it.
   */
  public final void disconnect() {
    if ((this.bluetoothAdapter == null) || (this.bluetoothGatt == null)) {
      Log.w(LOG_TAG, "BluetoothAdapter not initialized");
      return;
    }
    this.bluetoothGatt.disconnect();
  }

  /**
   * Setting the field to null makes the next connect() create a new connection.
   */
  public final void close() {
    if (this.bluetoothGatt != null) {
      this.bluetoothGatt.close();
      this.bluetoothGatt = null;
    }
  }

  /**
   * Returns null without a connection, and the list is filled only after service discovery.
   */
  public final List<BluetoothGattService> getServices() {
    if (this.bluetoothGatt == null) {
      return null;
    }
    return this.bluetoothGatt.getServices();
  }


}

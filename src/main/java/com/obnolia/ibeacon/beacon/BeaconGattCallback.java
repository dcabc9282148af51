/*
 * Drives the GATT exchange after connect(); each callback looks at the characteristic UUID and
 * posts the next task to the connector's handler after a short delay. After connecting it starts
 * service discovery, caches the characteristics of service 00000101 and schedules a read of the
 * password characteristic fff3. A successful read leads either to check mode (read UUID, major,
 * minor and compare each with a fixed value, reported through onStatus) or to the write chain
 * UUID, major, minor, config (reported through onStatusMessage). A failed fff3 read writes a reset
 * value to fff2, whose write callback reads fff3 again. Exceptions in each callback are caught and
 * printed.
 */
package com.obnolia.ibeacon.beacon;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.obnolia.ibeacon.UILApplication;

import java.util.List;

final class BeaconGattCallback extends BluetoothGattCallback {
  final BeaconConnector connector;

  BeaconGattCallback(BeaconConnector connector) {
    this.connector = connector;
  }

  /**
   * Notification values are ignored; results come only from the read and write callbacks.
   */
  @Override
  public final void onCharacteristicChanged(final BluetoothGatt bluetoothGatt, final BluetoothGattCharacteristic characteristic) {
  }

  @Override
  public final void onCharacteristicRead(final BluetoothGatt bluetoothGatt, final BluetoothGattCharacteristic characteristic, int status) {
    Log.i(BeaconConnector.LOG_TAG, "status:" + status);

    try {
      if (status == BluetoothGatt.GATT_SUCCESS) {

        Log.e(BeaconConnector.LOG_TAG, "onCharRead " + bluetoothGatt.getDevice().getName() + " read "
            + characteristic.getUuid().toString() + " -> "
            + HexUtil.toHex(characteristic.getValue()));

        // UILApplication.isCheckMode selects checking (read UUID after 300 ms) or configuring
        // (write UUID after 500 ms).
        if (characteristic.getUuid().toString().equals("0000fff3-0000-1000-8000-00805f9b34fb")) {
          if (UILApplication.isCheckMode) {
            connector.handler.postDelayed(new ReadUuidTask(this), 300);
          } else {
            connector.handler.postDelayed(new WriteUuidTask(this), 500);
          }

        } else {

          if (characteristic.getUuid().toString().equals(connector.UUID_CHAR_UUID)) {
            final String tempUuid = HexUtil.toHex(characteristic.getValue());
            Log.e(BeaconConnector.LOG_TAG, "uuid:" + tempUuid);
            // Compared case-insensitively with a fixed 32-hex-digit value; a mismatch ends the
            // check with no further reads.
            if (!tempUuid.equalsIgnoreCase("fda50693a4e24fb1afcfc6eb07647825")) {
              connector.listener.onStatus(false);
            } else {
              connector.handler.postDelayed(new ReadMajorTask(this), 500);
            }

          } else {

            if (characteristic.getUuid().toString().equals(connector.MAJOR_CHAR_UUID)) {
              // If HexUtil.toHex renders the bytes 0x27 0x14 as "2714", parsing in base 16 gives
              // 10004, which passes.
              int tempMajor = Integer.parseInt(HexUtil.toHex(characteristic.getValue()), 16);
              Log.e(BeaconConnector.LOG_TAG, "major:" + tempMajor);
              if (tempMajor != 10004) {
                connector.listener.onStatus(false);
              } else {
                connector.handler.postDelayed(new ReadMinorTask(this), 500);
              }
            } else {

              if (characteristic.getUuid().toString().equals(connector.MINOR_CHAR_UUID)) {
                int tempMinor = Integer.parseInt(HexUtil.toHex(characteristic.getValue()), 16);
                Log.e(BeaconConnector.LOG_TAG, "minor:" + tempMinor);
                // 0x5533 is 21811; onStatus(true) is sent only after UUID, major and minor have
                // all matched.
                if (tempMinor != 0x5533) {
                  Log.i(BeaconConnector.LOG_TAG, "tempMinor!=factory_minor");
                  connector.listener.onStatus(false);
                } else {
                  Log.i(BeaconConnector.LOG_TAG, "tempMinor==factory_minor");
                  connector.listener.onStatus(true);
                }

              }

            }

          }
        }
      } else {
        // A failed password read goes to ResetPasswordTask instead of ending the attempt.
        if (characteristic.getUuid().toString().equals("0000fff3-0000-1000-8000-00805f9b34fb")) {
          Log.e(BeaconConnector.LOG_TAG, "readCharacteristic pwd fail");
          connector.handler.postDelayed(new ResetPasswordTask(this), 500);

        } else {
          // A failed read of UUID, major or minor reports false; failed reads of other
          // characteristics are ignored.
          if (characteristic.getUuid().toString().equals(connector.UUID_CHAR_UUID)
              || characteristic.getUuid().toString().equals(connector.MAJOR_CHAR_UUID)
              || characteristic.getUuid().toString().equals(connector.MINOR_CHAR_UUID)) {
            Log.e(BeaconConnector.LOG_TAG, "readCharacteristic beacon info  fail");
            connector.listener.onStatus(false);

          }

        }

      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void onCharacteristicWrite(final BluetoothGatt bluetoothGatt, final BluetoothGattCharacteristic characteristic, int status) {
    try {
      Log.e(BeaconConnector.LOG_TAG, "onCharWrite " + bluetoothGatt.getDevice().getName() + " write "
          + characteristic.getUuid().toString() + " -> "
          + HexUtil.toHex(characteristic.getValue()));

      String strCharUuid = characteristic.getUuid().toString();
      // A completed write on fff2 leads back to a password read; this check is separate from the
      // chain below.
      if (strCharUuid.equals("0000fff2-0000-1000-8000-00805f9b34fb")) {
        Log.e(BeaconConnector.LOG_TAG, "set pwd succ");
        connector.handler.postDelayed(new ReadPasswordTask(this), 500);
      }

      // Each write callback posts the next step 500 ms later: UUID, then major, then minor, then
      // ConfigDoneTask.
      if (strCharUuid.equals(connector.UUID_CHAR_UUID)) {
        this.connector.handler.postDelayed(new WriteMajorTask(this), 500);
      } else if (strCharUuid.equals(connector.MAJOR_CHAR_UUID)) {
        this.connector.handler.postDelayed(new WriteMinorTask(this), 500);
      } else if (strCharUuid.equals(connector.MINOR_CHAR_UUID)) {
        this.connector.handler.postDelayed(new ConfigDoneTask(this), 500);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }


  }

  @Override
  public final void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState) {
    try {
      if (newState == BluetoothProfile.STATE_CONNECTED) {
        Log.i(BeaconConnector.LOG_TAG, "Connected to GATT server.");
        // Uses the connector's stored GATT object, so discovery is skipped if close() has already
        // cleared it.
        if (connector.bluetoothGatt != null) {
          Log.i(BeaconConnector.LOG_TAG, "Attempting to start service discovery:"
              + this.connector.bluetoothGatt.discoverServices());
        }
      } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
        Log.i(BeaconConnector.LOG_TAG, "Disconnected from GATT server.");
        // A disconnect before any result cancels the timeout and reports failure once; writeFailed
        // picks the write-failure message.
        if (!connector.connectFinished) {
          connector.handler.removeCallbacks(connector.connectTimeoutTask);
          if (connector.listener != null) {
            connector.connectFinished = true;
            if (connector.writeFailed) {
              this.connector.listener.onStatusMessage(false, "写入数据失败");
            } else {
              this.connector.listener.onStatusMessage(false, "获取信标数据错误");
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Override
  public final void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status) {
    try {
      if (status == BluetoothGatt.GATT_SUCCESS) {
        List<BluetoothGattService> gattServices = this.connector.getServices();
        if (gattServices != null && gattServices.size() != 0) {
          Log.i(BeaconConnector.LOG_TAG, "gattservices length:"
              + gattServices.size());
          for (BluetoothGattService gatt : gattServices) {

            int type = gatt.getType();
            String str = gatt.getUuid().toString();
            Log.e(BeaconConnector.LOG_TAG, "service type:"
                + HexUtil.serviceTypeName(type));
            Log.e(BeaconConnector.LOG_TAG, "includedServices size:"
                + gatt.getIncludedServices().size());

            Log.e(BeaconConnector.LOG_TAG, "service uuid:" + str);
            // Only this service's characteristics are cached, and finding it stops
            // ConnectTimeoutTask from reporting.
            if (str.equals("00000101-0000-1000-8000-00805f9b34fb")) {
              this.connector.serviceFound = true;
              List<BluetoothGattCharacteristic> characteristics = gatt.getCharacteristics();
              Log.i(BeaconConnector.LOG_TAG, "gattCharacteristics length:" + characteristics.size());
              for (BluetoothGattCharacteristic characteristic : characteristics) {
                String charUuid = characteristic.getUuid().toString();

                Log.e(BeaconConnector.LOG_TAG, "-->char uuid:" + charUuid);
                byte[] adv = characteristic.getValue();
                if ((adv != null) && (adv.length > 0)) {
                  Log.e(BeaconConnector.LOG_TAG, "-->char value:" + new String(adv));
                }
                // The read is delayed 300 ms, so the rest of this loop caches the other
                // characteristics before the read result needs them.
                if (charUuid.equals("0000fff3-0000-1000-8000-00805f9b34fb")) {
                  this.connector.pwdCharacteristic = characteristic;

                  connector.handler.postDelayed(new ReadPasswordDelayedTask(this.connector), 300);

                } else if (charUuid.equals("0000fff2-0000-1000-8000-00805f9b34fb")) {
                  this.connector.pwdWriteCharacteristic = characteristic;
                } else if (charUuid.equals(BeaconConnector.BATTERY_LEVEL_UUID)) {
                  // 电池电量特征不做处理
                } else {
                  if (charUuid.equals(connector.UUID_CHAR_UUID)) {
                    this.connector.uuidCharacteristic = characteristic;
                  } else if (charUuid.equals(connector.MAJOR_CHAR_UUID)) {
                    this.connector.majorCharacteristic = characteristic;
                  } else if (charUuid.equals(connector.MINOR_CHAR_UUID)) {
                    this.connector.minorCharacteristic = characteristic;
                  } else if (charUuid.equals(connector.CONFIG_CHAR_UUID)) {
                    this.connector.configCharacteristic = characteristic;
                  }

                }
              }
            }
          }
        } else {
          // Nothing is reported here; ConnectTimeoutTask reports the failure once the 30 s timeout
          // runs out.
          Log.e(BeaconConnector.LOG_TAG, "gattServices is null");
          connector.serviceFound = false;
        }
      } else {

        Log.w(BeaconConnector.LOG_TAG, "onServicesDiscovered received: " + status);
        if (status != BluetoothGatt.GATT_SUCCESS) {
          if (connector.listener != null) {
            // A failed discovery cancels the timeout and reports the failure at once.
            this.connector.handler.removeCallbacks(connector.connectTimeoutTask);
            this.connector.connectFinished = true;
            this.connector.listener.onStatusMessage(false, "信标连接失败");
          }
        }

      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}

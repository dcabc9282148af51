/*
 * Drives BeaconConnector against beacons registered with IBeaconDevice, all on the main looper.
 * Every listener callback is recorded as a short string in events, so tests can compare the exact
 * order of callbacks. Before each test the device registry is restarted, the connector is
 * initialized, and the slot's uuid, major and minor are set as strings. run(seconds) moves the
 * main looper's clock forward, so scan periods and timeouts pass without waiting. In check mode
 * the connector stops after reading the factory values and reports onStatus; writing waits until
 * configure() is called, and @After clears that static flag.
 */
package com.obnolia.ibeacon.beacons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.beacon.BeaconConnector;
import com.obnolia.ibeacon.beacon.ConnectionListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.IBeaconDevice;

/** The publish-time configuration, driven as PublishActivity drives it (the slot's uuid/major/minor from the server). */
@RunWith(RobolectricTestRunner.class)
public class BeaconConnectorTest {
    final List<String> events = new ArrayList<String>();
    BeaconConnector connector;

    @Before
    public void connector() {
        IBeaconDevice.start();
        connector = new BeaconConnector(RuntimeEnvironment.getApplication());
        connector.setListener(new ConnectionListener() {
            public void onStatusMessage(boolean success, String message) {
                events.add("result " + success + " " + message);
            }

            public void onStatus(boolean success) {
                events.add("factory " + success);
            }

            public void onError(String message) {
                events.add("error " + message);
            }

            public void onAddress(String address) {
                events.add("address " + address);
            }

            public void onCount(int ibeacons) {
                events.add("count " + ibeacons);
            }
        });
        connector.initialize();
        // Major and minor are passed as decimal strings: 10001 is written to fff5 as "2711" and 7
        // to fff6 as "0007", while the uuid goes to fff4 in lower case.
        connector.setTarget(new Handler(Looper.getMainLooper()), "FDA50693A4E24FB1AFCFC6EB07647825", "10001", "7");
    }

    @After
    public void checkModeOff() {
        UILApplication.isCheckMode = false;
    }

    private void run(int seconds) {
        // idleFor runs every task posted to the main looper up to the new clock time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void writesTheSlotIntoTheOneBeaconNearby() {
        IBeaconDevice d = IBeaconDevice.add("C4:BE:84:03:00:01", -50);
        connector.startScan();
        run(10);
        assertEquals("[count 1, address C4:BE:84:03:00:01, result true 配置信标成功]", events.toString());
        // passwords records each unlock the connector sent; exactly one is expected.
        assertEquals("[000000000000]", d.passwords.toString());
        assertEquals("fda50693a4e24fb1afcfc6eb07647825", d.value("fff4"));
        assertEquals("2711", d.value("fff5"));
        assertEquals("0007", d.value("fff6"));
        assertEquals("01", d.value("fffc"));
    }

    @Test
    public void onlyOneNamedBeaconNearEnoughIsTaken() {
        IBeaconDevice.add("C4:BE:84:03:00:01", -50);
        IBeaconDevice second = IBeaconDevice.add("C4:BE:84:03:00:02", -60);
        connector.startScan();
        // With two beacons at -50 and -60, "count 2" is reported 11 times over 34 seconds, and
        // then the scan gives up with the "several beacons" error.
        run(34);
        assertEquals(11, java.util.Collections.frequency(events, "count 2"));
        assertEquals("error 存在多个信标，确认唯一信标失败", events.get(events.size() - 1));
        events.clear();
        // At -70 the second beacon is no longer counted, so a new scan finds one beacon; 4 seconds
        // is enough to report its address but not a write result.
        second.rssi = -70;
        connector.startScan();
        run(4);
        assertEquals("[count 1, address C4:BE:84:03:00:01]", events.toString());
    }

    @Test
    public void checkModeReadsTheFactoryValues() {
        UILApplication.isCheckMode = true;
        IBeaconDevice.add("C4:BE:84:03:00:01", -50);
        connector.startScan();
        run(8);
        // In check mode the scan stops after the factory values are read; writing starts only with
        // configure().
        assertEquals("factory true", events.get(events.size() - 1));
        connector.configure();
        run(4);
        assertEquals("result true 配置信标成功", events.get(events.size() - 1));
        // The connection is closed before the registry is restarted and scanned again.
        connector.close();

        events.clear();
        IBeaconDevice.start();
        // Changing fff6 away from its factory value makes the check report false.
        IBeaconDevice.add("C4:BE:84:03:00:02", -50).set("fff6", 0, 3);
        connector.startScan();
        run(8);
        assertEquals("factory false", events.get(events.size() - 1));
    }

    @Test
    public void aDropReportsWhichStepFailed() {
        UILApplication.isCheckMode = true;
        IBeaconDevice d = IBeaconDevice.add("C4:BE:84:03:00:01", -50);
        connector.startScan();
        run(8);
        // Dropping the connection while values are being read must report the read step as failed.
        d.drop();
        run(1);
        assertEquals("result false 获取信标数据错误", events.get(events.size() - 1));
        connector.close();

        connector.startScan();
        run(8);
        assertEquals("factory true", events.get(events.size() - 1));
        connector.configure();
        // Dropping during configure must report a write failure, and success must never be
        // reported.
        d.drop();
        run(2);
        assertEquals("result false 写入数据失败", events.get(events.size() - 1));
        assertFalse(events.contains("result true 配置信标成功"));
    }
}

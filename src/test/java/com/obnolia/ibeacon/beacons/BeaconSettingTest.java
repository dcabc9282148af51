/*
 * Drives the beacon settings screen against devices registered through IBeaconDevice, opened for
 * the device named by MAC. The tests follow the status text and subtitle while they change the
 * range, drop the link, or destroy the activity. open() runs before each test and stores the
 * controller and activity that the tests use.
 */
package com.obnolia.ibeacon.beacons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.Wait;
import com.obnolia.ibeacon.activities.BeaconSettingActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import device.IBeaconDevice;

@RunWith(RobolectricTestRunner.class)
public class BeaconSettingTest {
    static final String MAC = "C4:BE:84:02:00:01";
    IBeaconDevice device;
    ActivityController<BeaconSettingActivity> controller;
    BeaconSettingActivity screen;

    @Before
    public void open() {
        IBeaconDevice.start();
        // A second device with another address is also present; the assertions only inspect the
        // one stored in device, which is the one the intent's mac extra names.
        IBeaconDevice.add("C4:BE:84:02:00:09", -40);
        device = IBeaconDevice.add(MAC, -60);
        Intent intent = new Intent().putExtra("tag", "前台").putExtra("mac", MAC);
        controller = Robolectric.buildActivity(BeaconSettingActivity.class, intent).setup();
        screen = controller.get();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void waitStatus(String status) {
        Wait.until(() -> text(R.id.setting_status_text).equals(status));
    }

    @Test
    public void unlocksReadsTheRangeAndWritesTheChosenOne() {
        assertEquals("前台", text(R.id.titlebar_text));
        assertEquals("正在搜索", text(R.id.setting_status_text));
        waitStatus("微标已连接");
        assertEquals("0~27m", text(R.id.setting_status_subtitle));
        // Exactly one password has been written to the device by the time the connected status
        // shows.
        assertEquals("[000000000000]", device.passwords.toString());
        screen.findViewById(R.id.setting_clickable_near).performClick();
        waitStatus("微标已重设距离");
        assertEquals("0~7m", text(R.id.setting_status_subtitle));
        // Choosing near writes 00 to fff8 and far writes 02, while the subtitle moves from the
        // 0~27m read on connect to 0~7m and 0~50m.
        assertEquals("00", device.value("fff8"));
        screen.findViewById(R.id.setting_clickable_far).performClick();
        // This waits on the subtitle, because the status may still show the range-reset text from
        // the near choice and would match at once.
        Wait.until(() -> text(R.id.setting_status_subtitle).equals("0~50m"));
        assertEquals("02", device.value("fff8"));
    }

    @Test
    public void reconnectsTwiceByItselfThenOnRequest() {
        waitStatus("微标已连接");
        // The first two drops each lead back to searching and then to connected, with no tap.
        for (int drop = 1; drop <= 2; drop++) {
            device.drop();
            waitStatus("正在搜索");
            waitStatus("微标已连接");
        }
        device.drop();
        waitStatus("已断开连接");
        // Five seconds of main-looper time pass without a third automatic reconnect; only the
        // idle-scan tap connects again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("已断开连接", text(R.id.setting_status_text));
        screen.findViewById(R.id.setting_idle_scan).performClick();
        waitStatus("微标已连接");
        assertTrue(screen.findViewById(R.id.setting_clickable_far).isEnabled());
    }

    @Test
    public void theRangeAnimationEndsWithTheScreen() {
        waitStatus("微标已连接");
        View circle = screen.findViewById(R.id.setting_animation_layout);
        controller.pause().stop().destroy();
        // Clearing the flag after destroy means the check below only sees redraws from the next
        // second of looper time, so none shows the animation stopped with the screen.
        shadowOf(circle).clearWasInvalidated();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shadowOf(circle).wasInvalidated());
    }
}

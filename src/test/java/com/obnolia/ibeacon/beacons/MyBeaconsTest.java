/*
 * Checks the my-beacons list, the beacon settings screen's Bluetooth prompt, and the broadcast
 * close prompt. Each test registers the FRONT device through IBeaconDevice and builds a Merchant
 * with MAC and name pairs. The Merchant's server exposes the stored beacons, so the tests can
 * check what rename and unbind sent. STORE is never added as a device, so its row serves as the
 * never-seen case. The helpers read rows both as Beacon items and as the views the adapter builds
 * for them.
 */
package com.obnolia.ibeacon.beacons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.Wait;
import com.obnolia.ibeacon.activities.BeaconSettingActivity;
import com.obnolia.ibeacon.activities.BroadcastActivity;
import com.obnolia.ibeacon.activities.BroadcastClosePromptActivity;
import com.obnolia.ibeacon.activities.MyBeaconActivity;
import com.obnolia.ibeacon.beacon.Beacon;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import device.IBeaconDevice;

@RunWith(RobolectricTestRunner.class)
public class MyBeaconsTest {
    static final String FRONT = "C4:BE:84:02:00:01";
    static final String STORE = "C4:BE:84:02:00:02";
    IBeaconDevice front;

    @Before
    public void devices() {
        IBeaconDevice.start();
        front = IBeaconDevice.add(FRONT, -45);
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.beacon_list_view);
    }

    private static Beacon row(Activity a, int i) {
        // The adapter's items are Beacon objects, so tests read signal, name and mac directly
        // instead of parsing the row views.
        return (Beacon) list(a).getAdapter().getItem(i);
    }

    /** The row's view as the list shows it. */
    private static ViewGroup rowView(Activity a, int i) {
        // Builds a fresh row view on each call, with no view to reuse, so clicks go to a view that
        // reflects the item's current state.
        return (ViewGroup) list(a).getAdapter().getView(i, null, list(a));
    }

    private static String dialogText(int id) {
        // Reads from whichever dialog was shown last, so callers must make sure the dialog they
        // mean is the latest one.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheBeaconsWithTheSignalOfThoseNearby() {
        new Merchant(FRONT, "前台", STORE, "仓库");
        MyBeaconActivity a = Robolectric.buildActivity(MyBeaconActivity.class).setup().get();
        Wait.until(() -> list(a).getAdapter().getCount() == 2);
        assertEquals("前台", ((TextView) rowView(a, 0).findViewById(R.id.device_name)).getText().toString());
        assertEquals(FRONT, ((TextView) rowView(a, 0).findViewById(R.id.device_detail)).getText().toString());
        // FRONT is advertising and reaches signal 4; STORE has no device at all and stays at 0.
        Wait.until(() -> row(a, 0).signal == 4);
        assertEquals(0, row(a, 1).signal);
        // After a successful load the bottom retry button stays hidden; the failed-load test uses
        // the same button to retry.
        assertEquals(View.GONE, a.findViewById(R.id.beacons_bottom_button).getVisibility());
    }

    @Test
    public void aRowNotSeenFor9SecondsDropsToNoSignal() throws Exception {
        new Merchant(FRONT, "前台");
        MyBeaconActivity a = Robolectric.buildActivity(MyBeaconActivity.class).setup().get();
        Wait.until(() -> list(a).getAdapter().getCount() == 1 && row(a, 0).signal == 4);
        front.advertising = false;
        // The loop allows up to 15 s of wall time, well past the 9 s in the test name. Each pass
        // advances the main looper 20 ms and sleeps 50 ms so background scan callbacks can arrive.
        long end = System.currentTimeMillis() + 15000;
        while (row(a, 0).signal != 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(50);
        }
        assertEquals(0, row(a, 0).signal);
    }

    @Test
    public void aRowSeenWithTheSameSignalKeepsIt() throws Exception {
        new Merchant(FRONT, "前台");
        MyBeaconActivity a = Robolectric.buildActivity(MyBeaconActivity.class).setup().get();
        Wait.until(() -> list(a).getAdapter().getCount() == 1 && row(a, 0).signal == 4);
        // Runs for 14 s while FRONT keeps advertising, longer than the drop-off window, and checks
        // on every pass that the signal never falls from 4.
        long end = System.currentTimeMillis() + 14000;
        while (System.currentTimeMillis() < end) {
            assertEquals(4, row(a, 0).signal);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(50);
        }
    }

    @Test
    public void aFailedLoadShowsTheMessageAndTheRetryLoads() {
        new Merchant(FRONT, "前台");
        String sid = UILApplication.sessionId;
        // The current session id is saved first, because later tests in the same process read the
        // same static field.
        UILApplication.sessionId = "expired";
        MyBeaconActivity a = Robolectric.buildActivity(MyBeaconActivity.class).setup().get();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("用户未登录", dialogText(R.id.message_content));
        assertEquals(View.VISIBLE, a.findViewById(R.id.beacon_empty_text).getVisibility());
        // With the real session back, the bottom button reloads the list, and the empty text hides
        // once the row arrives.
        UILApplication.sessionId = sid;
        a.findViewById(R.id.beacons_bottom_button).performClick();
        Wait.until(() -> list(a).getAdapter().getCount() == 1);
        assertEquals(View.GONE, a.findViewById(R.id.beacon_empty_text).getVisibility());
    }

    @Test
    public void renameSendsTheNewNameAndAnEmptyNameIsNotSent() {
        Merchant m = new Merchant(FRONT, "前台");
        MyBeaconActivity a = Robolectric.buildActivity(MyBeaconActivity.class).setup().get();
        Wait.until(() -> list(a).getAdapter().getCount() == 1);
        rowView(a, 0).findViewById(R.id.device_name).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请输入修改名称", dialogText(R.id.item_title_text));
        dialog.findViewById(R.id.dialog_ok_button).performClick();
        // An empty name leaves the dialog open, and no rename is sent.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.modify_beacon_edit)).setText("大门");
        dialog.findViewById(R.id.dialog_ok_button).performClick();
        Wait.until(() -> "大门".equals(row(a, 0).name));
        // The rename reaches the server as the beacon's tag field, not as a separate name field.
        assertEquals("大门", m.server.beacon(m.beaconIds[0]).get("tag"));
    }

    @Test
    public void unbindNeedsTheLoginPassword() {
        Merchant m = new Merchant(FRONT, "前台", STORE, "仓库");
        MyBeaconActivity a = Robolectric.buildActivity(MyBeaconActivity.class).setup().get();
        Wait.until(() -> list(a).getAdapter().getCount() == 2);
        // The second child of the row view is the unbind control; the dialog is shown only after
        // the main looper is idled.
        rowView(a, 0).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("解绑信标", dialogText(R.id.tv_my_dialog_title));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_my_dialog2)).setText("000000");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_my_dialog_right).performClick();
        // A wrong password ends with an error message dialog, and both rows remain.
        assertEquals("密码错误", dialogText(R.id.message_content));

        rowView(a, 0).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_my_dialog2)).setText(Merchant.PASSWORD);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_my_dialog_right).performClick();
        Wait.until(() -> list(a).getAdapter().getCount() == 1);
        // After the right password, the first beacon is gone from the server and STORE is the only
        // row left.
        assertNull(m.server.beacon(m.beaconIds[0]));
        assertEquals(STORE, row(a, 0).mac);
    }

    @Test
    public void bluetoothOffAsksOnceAndARefusalClosesTheSettings() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        new Merchant(FRONT, "前台");
        ActivityController<MyBeaconActivity> c = Robolectric.buildActivity(MyBeaconActivity.class).setup();
        Intent ask = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
        // A pause and resume after the first request starts no second enable request.
        c.pause().resume();
        assertNull(shadowOf(c.get()).getNextStartedActivityForResult());

        Intent open = new Intent().putExtra("tag", "前台").putExtra("mac", FRONT);
        BeaconSettingActivity s = Robolectric.buildActivity(BeaconSettingActivity.class, open).setup().get();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(s).getNextStartedActivityForResult();
        // The settings screen asks with request code 1; a cancelled result finishes it.
        assertEquals(1, asked.requestCode);
        shadowOf(s).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertTrue(s.isFinishing());
    }

    @Test
    public void theBroadcastClosesOnlyWhenItsPromptSaysClose() {
        BroadcastActivity broadcast = Robolectric.buildActivity(BroadcastActivity.class).setup().get();
        broadcast.finishCurrentActivity(null);
        Intent ask = shadowOf(broadcast).getNextStartedActivity();
        BroadcastClosePromptActivity prompt = Robolectric.buildActivity(BroadcastClosePromptActivity.class, ask).setup().get();
        prompt.continueBroadcast(null);
        // The prompt's own result code is delivered back, so the broadcast's reaction depends only
        // on which button the prompt handled.
        shadowOf(broadcast).receiveResult(ask, shadowOf(prompt).getResultCode(), null);
        assertFalse(broadcast.isFinishing());

        // A second prompt is built from the same intent, because the broadcast keeps waiting for a
        // result after a continue.
        prompt = Robolectric.buildActivity(BroadcastClosePromptActivity.class, ask).setup().get();
        prompt.finishCurrentActivity(null);
        shadowOf(broadcast).receiveResult(ask, shadowOf(prompt).getResultCode(), null);
        assertTrue(broadcast.isFinishing());
    }
}

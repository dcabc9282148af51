/*
 * Runs PublishActivity under Robolectric against StandInServer and IBeaconDevice, checking that a
 * saved scene is written to exactly one nearby beacon and confirmed with the server. Before each
 * test, scene() signs in, seeds a fresh scene and starts IBeaconDevice, so the tests share only
 * the server started once per class. saved() builds the editors' intent from the beacon slot that
 * rePublish.do returns. A test either passes that intent at launch or delivers it later as a
 * sticky broadcast. Progress is observed only through the status text, which waitStatus polls.
 */
package com.obnolia.ibeacon.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.Wait;
import com.obnolia.ibeacon.activities.PublishActivity;
import com.obnolia.ibeacon.activities.SceneActivityNew;

import device.IBeaconDevice;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    /**
     * Started once for the class in start() and shared by every test, each of which seeds its own
     * scene in it.
     */
    static StandInServer server;
    /**
     * Id of the scene seeded in scene() for the current test, read by saved() and by the
     * assertions on server parameters.
     */
    String sceneId;

    @BeforeClass
    public static void start() {
        server = StandInServer.start();
    }

    @Before
    public void scene() throws Exception {
        // Sign-in comes first because saved() posts the userId and sessionId that Scenes.signIn
        // stores on UILApplication.
        Scenes.signIn("13800000000", "123456");
        sceneId = server.seedScene("13800000000", "101", "发布测试", "{\"title\":\"丙\"}");
        // Runs before each test body, so every IBeaconDevice.add in a test happens after it.
        IBeaconDevice.start();
    }

    /** The saved scene's beacon slot, as the editors hand it to PublishActivity. */
    private Intent saved(boolean hasData, String beaconId) throws Exception {
        // rePublish.do returns the scene's beacon slot with id, uuid, major and minor. A null
        // beaconId keeps the slot's own id, while a given one replaces only the id, so
        // aRefusedConfirmationFails can send an unknown id with a real uuid, major and minor.
        JSONObject r = Scenes.post("rePublish.do", "userId", com.obnolia.ibeacon.UILApplication.userId,
                "sid", com.obnolia.ibeacon.UILApplication.sessionId, "userAppId", sceneId);
        JSONObject b = r.getJSONObject("beacon");
        return new Intent().putExtra("hasData", hasData).putExtra("userAppId", sceneId)
                .putExtra("beaconId", beaconId == null ? b.getString("id") : beaconId)
                .putExtra("uuid", b.getString("uuid")).putExtra("major", b.getString("major"))
                .putExtra("minor", b.getString("minor"));
    }

    /**
     * The view is looked up once and must already exist, then Wait.until polls until the status
     * equals text exactly.
     */
    private static void waitStatus(PublishActivity p, String text) {
        TextView status = p.findViewById(R.id.status_text);
        Wait.until(() -> status.getText().toString().equals(text));
    }

    @Test
    public void publishTakesTheSavedSceneToTheBeaconAndAgain() throws Exception {
        // A single advertising device, so the scan finds exactly one beacon.
        IBeaconDevice device = IBeaconDevice.add("C4:BE:84:09:00:01", -50);
        Intent saved = saved(true, null);
        // With hasData false the screen is expected to show the saving status and wait, and the
        // saved scene arrives later as a broadcast.
        ActivityController<PublishActivity> c = Robolectric.buildActivity(PublishActivity.class,
                new Intent().putExtra("hasData", false)).setup();
        PublishActivity p = c.get();
        waitStatus(p, "正在保存场景");
        // the user leaves the screen while the scene saves, and comes back
        c.pause().stop().restart().start().resume();
        // Sent sticky with the screen's load-success action, so it is still delivered to a
        // receiver registered after the lifecycle round trip above.
        saved.setAction("com.obnolia.ibeacon.dataloadsucc");
        RuntimeEnvironment.getApplication().sendStickyBroadcast(saved);
        waitStatus(p, "已经发布成功");
        String beaconId = saved.getStringExtra("beaconId");
        // confirmBeacon.do is expected to carry checked=1, and the server's beacon record then
        // holds the device's MAC.
        assertEquals("1", server.lastParams("confirmBeacon.do").get("checked"));
        assertEquals(device.mac, server.beacon(beaconId).get("mac"));
        // The device's fff5 value holds major as four lowercase hex digits; for example major "10"
        // is expected as "000a".
        assertEquals(String.format("%04x", Integer.parseInt(saved.getStringExtra("major"))), device.value("fff5"));

        // The primary button publishes the same scene again, passing through the searching status
        // and asking rePublish.do with this scene's id.
        p.findViewById(R.id.primary_button).performClick();
        waitStatus(p, "正在搜索信标");
        waitStatus(p, "已经发布成功");
        assertEquals(sceneId, server.lastParams("rePublish.do").get("userAppId"));
        // The secondary button is expected to start SceneActivityNew.
        p.findViewById(R.id.secondary_button).performClick();
        assertEquals(SceneActivityNew.class.getName(), Scenes.nextStartedClass(p));
    }

    @Test
    public void oneBeaconOnlyThenRetry() throws Exception {
        IBeaconDevice.add("C4:BE:84:09:00:02", -50);
        // Two advertising devices make the scan ambiguous, and the status is expected to report
        // the count 2.
        IBeaconDevice other = IBeaconDevice.add("C4:BE:84:09:00:03", -60);
        PublishActivity p = Robolectric.buildActivity(PublishActivity.class, saved(true, null)).setup().get();
        waitStatus(p, "搜索到2个信标,请关闭其他信标");

        // Silencing the second device leaves one beacon, so retryPublish, called directly with a
        // null view, is expected to succeed.
        other.advertising = false;
        p.retryPublish(null);
        waitStatus(p, "已经发布成功");
    }

    @Test
    public void aRefusedConfirmationFails() throws Exception {
        IBeaconDevice.add("C4:BE:84:09:00:04", -50);
        // An id the server doesn't know makes it refuse the confirmation.
        PublishActivity p = Robolectric.buildActivity(PublishActivity.class, saved(true, "no-such-beacon")).setup()
                .get();
        waitStatus(p, "信标不存在");
        // A tap on the primary button afterwards must neither change the error status nor finish
        // the screen.
        p.findViewById(R.id.primary_button).performClick();
        assertEquals("信标不存在", ((TextView) p.findViewById(R.id.status_text)).getText().toString());
        assertFalse(p.isFinishing());
    }
}

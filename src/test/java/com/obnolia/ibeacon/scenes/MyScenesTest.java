/*
 * Tests the My scenes screen against a single StandInServer started once for the whole class. Each
 * test seeds its own account, with its own phone and two scenes, signs in through Scenes and opens
 * MySceneActivity. The tests check the card list and rename, the empty-account state, and deletion
 * with and without the password prompt. They also check the intents started for republish, edit,
 * statistics and popularity. Every test uses a fresh phone number because the shared server keeps
 * the scenes of earlier tests.
 */
package com.obnolia.ibeacon.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.Wait;
import com.obnolia.ibeacon.activities.ChartActivity;
import com.obnolia.ibeacon.activities.MySceneActivity;
import com.obnolia.ibeacon.activities.NameCardActivity02;
import com.obnolia.ibeacon.activities.PopularityActivity;
import com.obnolia.ibeacon.activities.ShareActivity;
import com.obnolia.ibeacon.activities.WaveActivity;
import com.obnolia.ibeacon.utils.PrefsUtils;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyScenesTest {
    /**
     * Shared by all tests and never restarted, so data seeded in one test stays there for the
     * others.
     */
    static StandInServer server;

    @BeforeClass
    public static void start() {
        server = StandInServer.start();
    }

    /** A new account with two scenes, signed in, on the My scenes screen; returns the front scene's id. */
    private static MySceneActivity open(String phone, String[] ids) throws Exception {
        // The older scene is seeded first and the newer one second, with a short sleep so their
        // times differ. ids[0] is the front card and ids[1] the one behind it, and only the older
        // scene carries needOauth Y.
        server.seedAccount(phone, "111111", "测试");
        ids[1] = server.seedScene(phone, "101", "旧名片", "{\"title\":\"甲\",\"needOauth\":\"Y\"}");
        Thread.sleep(5);
        ids[0] = server.seedScene(phone, "102", "新名片", "{\"title\":\"乙\"}");
        Scenes.signIn(phone, "111111");
        MySceneActivity a = Robolectric.buildActivity(MySceneActivity.class).setup().get();
        TextView index = a.findViewById(R.id.text_index);
        // The index text stays empty until the scene list has loaded, so this wait is the signal
        // that the screen is ready.
        Wait.until(() -> index.getText().length() > 0);
        return a;
    }

    private static View card(MySceneActivity a) {
        // Child 3 of the switch view is the card the tests treat as the front scene, as the name
        // assertion in listsAndRenamesTheScenes checks.
        return ((ViewGroup) a.findViewById(R.id.switch_view)).getChildAt(3);
    }

    @Test
    public void listsAndRenamesTheScenes() throws Exception {
        String[] ids = new String[2];
        MySceneActivity a = open("13700000001", ids);
        assertEquals("1/2", ((TextView) a.findViewById(R.id.text_index)).getText().toString());
        assertEquals(server.scene(ids[0]).get("name"),
                ((TextView) card(a).findViewById(R.id.recomm_scene_name)).getText().toString());
        // The list request sends cnt as 1000.
        assertEquals("1000", server.lastParams("myApps.do").get("cnt"));

        // An empty name keeps the rename dialog open. A real name is first saved on the server and
        // then shown on the card, and both are polled for.
        TextView name = card(a).findViewById(R.id.recomm_scene_name);
        name.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edit_pwd)).setText("");
        d.findViewById(R.id.tv_confirm).performClick();
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.edit_pwd)).setText("门店名片");
        d.findViewById(R.id.tv_confirm).performClick();
        Wait.until(() -> "门店名片".equals(server.scene(ids[0]).get("name")));
        Wait.until(() -> "门店名片".equals(name.getText().toString()));
    }

    @Test
    public void anAccountWithoutScenesIsToldSo() throws Exception {
        server.seedAccount("13700000005", "111111", "空");
        Scenes.signIn("13700000005", "111111");
        // The controller is kept so the screen can be paused and resumed. The create button
        // becomes visible once the empty list has loaded, next to the no-scenes message.
        ActivityController<MySceneActivity> controller = Robolectric.buildActivity(MySceneActivity.class).setup();
        MySceneActivity a = controller.get();
        View create = a.findViewById(R.id.btn_create_scene);
        Wait.until(() -> create.getVisibility() == View.VISIBLE);
        assertEquals("抱歉，您还没有创建场景！", Scenes.dialogText());
        // a scene made meanwhile shows once the screen is back
        server.seedScene("13700000005", "101", "第一张", "{\"title\":\"甲\"}");
        // Resuming loads the list again, which now counts the scene seeded meanwhile.
        controller.pause().resume();
        Wait.until(() -> "1/1".equals(((TextView) a.findViewById(R.id.text_index)).getText().toString()));
    }

    @Test
    public void deleteAsksThePasswordWhenSetAndADayHasPassed() throws Exception {
        String[] ids = new String[2];
        MySceneActivity a = open("13700000002", ids);
        // These preferences persist beyond this test. hasPwd Y with an empty deleteTime selects
        // the password prompt.
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "hasPwd", "Y");
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "deleteTime", "");

        // deleteScense is called directly with a null view.
        a.deleteScense(null);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edit_pwd)).setText("000000");
        d.findViewById(R.id.tv_confirm).performClick();
        // A wrong password shows the error and deletes nothing.
        assertEquals("密码错误", Scenes.dialogText());
        assertTrue(server.scene(ids[0]) != null);

        a.deleteScense(null);
        d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edit_pwd)).setText("111111");
        d.findViewById(R.id.tv_confirm).performClick();
        // With the right password the front scene is removed on the server, the delete call names
        // it, and the index drops to 1/1.
        Wait.until(() -> server.scene(ids[0]) == null);
        assertEquals(ids[0], server.lastParams("deleteMyApp.do").get("userAppId"));
        Wait.until(() -> "1/1".equals(((TextView) a.findViewById(R.id.text_index)).getText().toString()));

        // within the day: the plain confirmation, whose 确认 deletes
        a.deleteScense(null);
        assertEquals("确认删除此场景？", Scenes.dialogText());
        // ids[1] is now the front scene, so this confirmation deletes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        Wait.until(() -> server.scene(ids[1]) == null);
    }

    @Test
    public void republishOpensTheShareScreen() throws Exception {
        String[] ids = new String[2];
        MySceneActivity a = open("13700000003", ids);
        card(a).findViewById(R.id.publish_to_beacon).performClick();
        // The share screen starts only after this wait. Its extras carry the scene id, the
        // fromMyScene flag, a non-empty uuid and the preview URL the server stores for the scene.
        Wait.until(() -> Scenes.peek(a) != null);
        Intent share = Scenes.nextStarted(a);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(ids[0], share.getStringExtra("userAppId"));
        assertTrue(share.getBooleanExtra("fromMyScene", false));
        assertTrue(share.getStringExtra("uuid").length() > 0);
        assertEquals(server.scene(ids[0]).get("preViewUrl"), share.getStringExtra("preViewUrl"));
    }

    @Test
    public void editStatisticsAndPopularityOpenWithTheSceneExtras() throws Exception {
        String[] ids = new String[2];
        MySceneActivity a = open("13700000004", ids);
        assertEquals(View.VISIBLE, a.findViewById(R.id.publish_layout).getVisibility());
        // gotoModifyWave opens WaveActivity in edit mode with the front scene as JSON, whose id
        // field is the scene id.
        a.gotoModifyWave(null);
        Intent edit = Scenes.nextStarted(a);
        assertEquals(WaveActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("isEdit", false));
        assertEquals(ids[0], new JSONObject(edit.getStringExtra("mySenceResultString")).getString("id"));
        Thread.sleep(850);
        WaveActivity w = Robolectric.buildActivity(WaveActivity.class, edit).setup().get();
        // WaveActivity's right panel passes the same scene JSON on to NameCardActivity02, with the
        // scene name as shakeTitle.
        w.findViewById(R.id.layout_waite_right_panal).performClick();
        Intent editor = Scenes.nextStarted(w);
        assertEquals(NameCardActivity02.class.getName(), editor.getComponent().getClassName());
        assertTrue(editor.getBooleanExtra("isEdit", false));
        assertEquals("新名片", editor.getStringExtra("shakeTitle"));
        assertEquals(edit.getStringExtra("mySenceResultString"), editor.getStringExtra("mySenceResultString"));

        // uappId and uappName identify the front scene for the chart screen.
        a.gotoChartActivity(null);
        Intent chart = Scenes.nextStarted(a);
        assertEquals(ChartActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals(ids[0], chart.getStringExtra("uappId"));
        assertEquals("新名片", chart.getStringExtra("uappName"));

        // A new scene's like count arrives as the text 0. After these starts no further activity
        // is queued.
        card(a).findViewById(R.id.userlist_info_text).performClick();
        Intent pop = Scenes.nextStarted(a);
        assertEquals(PopularityActivity.class.getName(), pop.getComponent().getClassName());
        assertEquals(ids[0], pop.getStringExtra("userAppId"));
        assertEquals("0", pop.getStringExtra("uappLikeCnt"));
        assertNull(Scenes.nextStarted(a));
    }
}

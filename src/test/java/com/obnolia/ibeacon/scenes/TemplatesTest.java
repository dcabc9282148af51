/*
 * Covers the template browser TempletActivity and the shake page WaveActivity with StandInServer.
 * open() launches the browser for a seeded app and waits for the page indicator to fill, which
 * marks the template list as loaded. front() picks the card that is on top. The tests check the
 * intent handed to WaveActivity, that likes go out only with a session, and that a failed load
 * offers a retry. They also check which editor or message the shake page's panels lead to. Session
 * state lives in UILApplication's static fields, so the like test signs out explicitly instead of
 * relying on test order.
 */
package com.obnolia.ibeacon.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.Wait;
import com.obnolia.ibeacon.activities.NameCardActivity01;
import com.obnolia.ibeacon.activities.SceneActivityNew;
import com.obnolia.ibeacon.activities.TempletActivity;
import com.obnolia.ibeacon.activities.WaveActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {
    static StandInServer server;

    @BeforeClass
    public static void start() {
        server = StandInServer.start();
    }

    private static TempletActivity open(String appId, String name) {
        Intent in = new Intent().putExtra("id", appId).putExtra("name", name);
        TempletActivity a = Robolectric.buildActivity(TempletActivity.class, in).setup().get();
        TextView counter = a.findViewById(R.id.txt_page_indicator);
        // An empty indicator means the list hasn't loaded; any text, such as 1/2, means it has.
        Wait.until(() -> counter.getText().length() > 0);
        return a;
    }

    private static View front(TempletActivity a) {
        // Child 3 of switchView is the one every test treats as the front card.
        return ((android.view.ViewGroup) a.findViewById(R.id.switchView)).getChildAt(3);
    }

    @Test
    public void browseAndChooseATemplateOrTheCustomPoster() {
        String app = server.seedApp("测试海报", "");
        // Only this template gets style names, two of them; its id is checked on the intent below.
        String t1 = server.seedTemplate(app, "01_01", "名片甲", "红色", "绿色");
        server.seedTemplate(app, "01_03", "名片乙");
        server.seedTemplate(app, "02_10", "自定义海报");
        TempletActivity a = open(app, "测试海报");
        assertEquals(app, server.lastParams("templateList.do").get("appId"));
        // The indicator reads 1/2 although three templates were seeded. The 02_10 template is
        // reached through txt_319 instead, as the later click checks.
        assertEquals("1/2", ((TextView) a.findViewById(R.id.txt_page_indicator)).getText().toString());
        assertEquals("测试海报", ((TextView) a.findViewById(R.id.txt_common_top_title)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.txt_319).getVisibility());

        front(a).findViewById(R.id.diy_image).performClick();
        Intent wave = Scenes.nextStarted(a);
        assertEquals(WaveActivity.class.getName(), wave.getComponent().getClassName());
        assertEquals(t1, wave.getStringExtra("tempId"));
        assertEquals("名片甲", wave.getStringExtra("tempName"));
        assertEquals("01_01", wave.getStringExtra("alias"));
        // styleId is the template id with 01 appended; for a template id 7 it would be 701.
        assertEquals(t1 + "01", wave.getStringExtra("styleId"));
        assertEquals(app, wave.getStringExtra("appId"));

        a.findViewById(R.id.txt_319).performClick();
        assertEquals("02_10", Scenes.nextStarted(a).getStringExtra("alias"));

        a.findViewById(R.id.layout_top_back).performClick();
        // The back control finishes the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void likeIsSentOnlyWhenSignedIn() throws Exception {
        String app = server.seedApp("点赞", "");
        String t = server.seedTemplate(app, "01_02", "名片丙");
        server.seedTemplate(app, "01_04", "名片丁");
        // Signed out explicitly because the session fields are static and another test may have
        // set them.
        Scenes.signOut();
        TempletActivity a = open(app, "点赞");
        TextView count = front(a).findViewById(R.id.diy_like_count);
        String before = count.getText().toString();
        front(a).findViewById(R.id.like_icon).performClick();
        // Either no like was ever sent, or the last one, left by another test on the shared
        // server, was for a different template.
        assertTrue(server.lastParams("tempLike.do") == null
                || !t.equals(server.lastParams("tempLike.do").get("tempId")));

        Scenes.signIn("13800000000", "123456");
        front(a).findViewById(R.id.like_icon).performClick();
        // The count is expected to rise by exactly one once the signed-in like succeeds, for
        // example from 3 to 4.
        String after = String.valueOf(Integer.parseInt(before) + 1);
        Wait.until(() -> after.equals(count.getText().toString()));
        assertEquals(t, server.lastParams("tempLike.do").get("tempId"));
        // The like carries the current session id.
        assertEquals(UILApplication.sessionId, server.lastParams("tempLike.do").get("sid"));
    }

    @Test
    public void aFailedLoadShowsTheErrorAndRetries() {
        // BASE_URL is static, so it is saved, pointed at an unreachable local port, and restored
        // once the failure shows. The retry then uses the restored address.
        String base = UILApplication.BASE_URL;
        UILApplication.BASE_URL = "http://127.0.0.1:9/";
        Intent in = new Intent().putExtra("id", "2").putExtra("name", "海报");
        TempletActivity a = Robolectric.buildActivity(TempletActivity.class, in).setup().get();
        View retry = a.findViewById(R.id.btn_go_wave);
        Wait.until(() -> retry.getVisibility() == View.VISIBLE);
        // The load failure is expected to show a message dialog as well as the retry button.
        assertTrue(Scenes.dialogText() != null);
        UILApplication.BASE_URL = base;

        retry.performClick();
        TextView counter = a.findViewById(R.id.txt_page_indicator);
        Wait.until(() -> counter.getText().length() > 0);
        // App id 2 is expected to give 8 pages from the server's own data, and a successful load
        // hides the retry button.
        assertEquals("1/8", counter.getText().toString());
        assertEquals(View.GONE, retry.getVisibility());
    }

    private static WaveActivity wave(String alias) throws InterruptedException {
        // the next button drops a tap within 0.8 s of the one before (ClickUtils)
        Thread.sleep(850);
        // The styles extra is a JSON array with one style whose id matches styleId.
        Intent in = new Intent().putExtra("appId", "1").putExtra("appName", "名片").putExtra("alias", alias)
                .putExtra("tempId", "101").putExtra("tempName", "名片01").putExtra("styleId", "10101")
                .putExtra("styles", "[{\"id\":\"10101\",\"name\":\"默认\"}]");
        return Robolectric.buildActivity(WaveActivity.class, in).setup().get();
    }

    @Test
    public void shakePageOpensTheEditorOfItsAlias() throws Exception {
        // NAME_CARD_01 is the alias expected to open NameCardActivity01.
        WaveActivity w = wave(UILApplication.NAME_CARD_01);
        // The right panel opens the editor. Its title and style come from the extras, and the
        // subtitle is a fixed text.
        w.findViewById(R.id.layout_waite_right_panal).performClick();
        Intent editor = Scenes.nextStarted(w);
        assertEquals(NameCardActivity01.class.getName(), editor.getComponent().getClassName());
        assertEquals("名片01", editor.getStringExtra("shakeTitle"));
        assertEquals("微信摇一摇", editor.getStringExtra("shakeSubtitle"));
        assertEquals("10101", editor.getStringExtra("styleId"));
        // shakeIcon is expected to name a file written before the editor starts.
        assertTrue(new java.io.File(editor.getStringExtra("shakeIcon")).isFile());

        // The left panel finishes the shake page.
        w.findViewById(R.id.layout_waite_left_panal).performClick();
        assertTrue(w.isFinishing());
    }

    @Test
    public void unknownAliasIsComingSoonAndHomeGoesBack() throws Exception {
        WaveActivity w = wave("99_99");
        w.findViewById(R.id.layout_waite_right_panal).performClick();
        // For an alias with no editor, a message dialog appears and no activity starts.
        assertEquals("该场景即将发布，敬请期待！", Scenes.dialogText());
        assertNull(Scenes.nextStarted(w));

        // finishWaveActivity, called with a null view, is expected to start SceneActivityNew.
        w.finishWaveActivity(null);
        assertEquals(SceneActivityNew.class.getName(), Scenes.nextStartedClass(w));
    }
}

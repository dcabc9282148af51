/*
 * Follows the app's start path under Robolectric. Welcome routes to GuideActivity on a first run
 * and to SceneActivityNew once isGuided is set. Skipping the guide sets that flag, and the home
 * screen lists the scenes the server returns. The server is started once for the whole class.
 */
package com.obnolia.ibeacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.obnolia.ibeacon.activities.GuideActivity;
import com.obnolia.ibeacon.activities.SceneActivityNew;
import com.obnolia.ibeacon.activities.Welcome;
import com.obnolia.ibeacon.utils.PrefsUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /**
     * Pops the next Intent recorded by the shadow, so a second call sees the one after it; returns
     * null when nothing was started.
     */
    private static String nextStarted(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void welcomeOpensGuideOnFirstRun() {
        // Robolectric resets the application between tests, so the guided flag set in another test
        // is not seen here.
        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        // Advancing the main looper's clock by 600 ms runs the delayed routing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(GuideActivity.class.getName(), nextStarted(welcome));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void welcomeOpensHomeOnceGuided() {
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "isGuided", true);
        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // On this path nothing has started by 600 ms; the home screen appears only by 2100 ms in
        // total.
        assertEquals(null, nextStarted(welcome));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(SceneActivityNew.class.getName(), nextStarted(welcome));
    }

    @Test
    public void guideSkipOpensHomeAndMarksGuided() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Skip is pressed right after setup, without any looper time passing.
        guide.findViewById(R.id.guide_skip_text1).performClick();
        assertEquals(SceneActivityNew.class.getName(), nextStarted(guide));
        assertTrue(guide.isFinishing());
        assertTrue(PrefsUtils.getBoolean(guide, "isGuided", false));
    }

    @Test
    public void homeShowsTheServersScenes() {
        SceneActivityNew home = Robolectric.buildActivity(SceneActivityNew.class).setup().get();
        View loading = home.findViewById(R.id.loadingView);
        // Scenes arrive asynchronously, so the test waits for the loading view to hide.
        Wait.until(() -> loading.getVisibility() == View.GONE);
        android.widget.GridView grid = home.findViewById(R.id.grid);
        // the custom scene becomes the header, a full row of two cells; the others follow in the server's order
        List<String> names = new ArrayList<String>();
        // Each item is a map whose name entry holds the scene title.
        for (int i = 2; i < grid.getAdapter().getCount(); i++) {
            names.add(((Map<?, ?>) grid.getAdapter().getItem(i)).get("name").toString());
        }
        assertEquals(Arrays.asList("名片", "海报", "关注"), names.subList(0, 3));
        assertTrue(names.contains("商户收款"));
        assertTrue(!names.contains("自定义场景"));
        // The update check must also have been sent with the qua parameter.
        assertTrue(StandInServer.start().lastParams("checkUpdate.do").containsKey("qua"));
    }
}

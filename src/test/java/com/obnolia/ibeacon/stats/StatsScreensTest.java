/*
 * Exercises the statistics and account screens against one server started once for the class: the
 * chart pager, visitor and comment lists, the ranking popups, feedback, help and about. Some tests
 * sign in by calling login.do directly through RequestHelper and copying the user id and session
 * into UILApplication's static fields; after each test the logged-in flag is cleared. Because the
 * server is shared, anything a test records on it, such as the visits from moreVisitors, stays for
 * the tests that follow. Most checks read the parameters of the last request back from the server.
 */
package com.obnolia.ibeacon.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.Wait;
import com.obnolia.ibeacon.activities.AboutUsActivity;
import com.obnolia.ibeacon.activities.ChartActivity;
import com.obnolia.ibeacon.activities.FeedbackActivity;
import com.obnolia.ibeacon.activities.FeedbackActivity_Edit;
import com.obnolia.ibeacon.activities.HelpActivity;
import com.obnolia.ibeacon.activities.PopularityActivity;
import com.obnolia.ibeacon.activities.RankingListAcitivy;
import com.obnolia.ibeacon.activities.UserListActivity;
import com.obnolia.ibeacon.ui.XFooterView;
import com.obnolia.ibeacon.ui.XListView;
import com.obnolia.ibeacon.utils.RequestHelper;
import com.obnolia.ibeacon.utils.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StatsScreensTest {
    private static StandInServer server;

    @BeforeClass
    public static void start() {
        server = StandInServer.start();
    }

    @After
    public void signOut() {
        // Only the flag is cleared; userId and sessionId keep whatever the last signIn set.
        UILApplication.isLoggedIn = false;
    }

    /** Signs in over login.do and keeps the session as the login screen does. */
    private static void signIn(String phone, String pwd) throws Exception {
        // A one-element array lets the anonymous callback hand back the reply; the test waits
        // until it is set.
        final String[] reply = new String[1];
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", phone);
        params.put("pwd", pwd);
        RequestHelper.sendRequestDefault(1, "login.do", params, new ResultCallback() {
            public void onSuccess(String path, String response) {
                reply[0] = response;
            }

            public void onFailure(String path, String msg) {
                // On failure the reply is an empty object, so the wait ends and
                // getJSONObject("result") then throws JSONException, failing the test.
                reply[0] = "{}";
            }
        });
        Wait.until(() -> reply[0] != null);
        // The login reply nests userId and sid under result; both are copied into the statics the
        // screens read.
        JSONObject result = new JSONObject(reply[0]).getJSONObject("result");
        UILApplication.userId = result.getString("userId");
        UILApplication.sessionId = result.getString("sid");
        UILApplication.isLoggedIn = true;
    }

    /** The intent My scenes builds for the statistics screen. */
    private static Intent chartIntent(String sceneId, String needOauth) {
        Map<String, String> scene = server.scene(sceneId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChartActivity.class);
        // The chart screen takes the scene's id, name and beacons from the server's scene map;
        // needOauth is passed as Y or N.
        intent.putExtra("uappId", scene.get("id"));
        intent.putExtra("uappName", scene.get("name"));
        intent.putExtra("beacons", scene.get("beacons"));
        intent.putExtra("needOauth", needOauth);
        return intent;
    }

    /** The demo account's first scene, with 13 distinct visitors (8 seeded, 5 more). */
    private static String moreVisitors() {
        String scene = server.scenesOf("13800000000").get(0);
        // Each call records five more visits on the first scene of the 13800000000 account, with
        // no beacon and visitor names 访客0 to 访客4.
        for (int i = 0; i < 5; i++) {
            server.recordVisit(scene, "", "访客" + i);
        }
        return scene;
    }

    private static View page(ChartActivity chart, int pos) {
        // Pages are looked up by the FragmentPagerAdapter tag for the chart pager and a position.
        // The result is null until that page's fragment exists, which is what the waits in the
        // tests poll on.
        Fragment f = chart.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.chart_view_pager + ":" + pos);
        return f == null ? null : f.getView();
    }

    /** Taps the list's load-more footer (the last row). */
    private static void clickFooter(ListView list) {
        // The footer is the adapter's last row; the XFooterView inside it is the clickable part,
        // so it is searched for and clicked.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        find(footer, XFooterView.class).performClick();
    }

    /**
     * Depth-first and pre-order: the root itself is tested first, then each child in order, so the
     * first match found in document order wins; null when none matches.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void chartShowsTotalsPerBeaconAndSwitchesSeries() throws Exception {
        String scene = server.scenesOf("13800000000").get(0);
        ChartActivity chart = Robolectric.buildActivity(ChartActivity.class, chartIntent(scene, "N")).setup().get();
        LinearLayout tabs = (LinearLayout) chart.findViewById(R.id.button_container);
        // One tab for the totals plus one per beacon in the scene, which for this scene is one
        // beacon, 前台.
        assertEquals(2, tabs.getChildCount());
        assertEquals("合计", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("前台", ((TextView) tabs.getChildAt(1)).getText().toString());
        Wait.until(() -> page(chart, 0) != null);
        // The totals page asks appStat.do without beaconId; the 前台 tab below asks with that
        // beacon's server id.
        assertNull(server.lastParams("appStat.do").get("beaconId"));
        View page = page(chart, 0);
        LinearLayout cards = (LinearLayout) page.findViewById(R.id.column_container);
        assertEquals(3, cards.getChildCount());
        TextView title = (TextView) page.findViewById(R.id.detail_title);
        assertEquals("访问次数趋势图", title.getText().toString());
        // Clicking the second of the three cards switches the trend chart title from visit counts
        // to visitor counts.
        cards.getChildAt(1).performClick();
        assertEquals("访客人数趋势图", title.getText().toString());

        tabs.getChildAt(1).requestFocus();
        Wait.until(() -> page(chart, 1) != null);
        assertEquals(server.beacon("C4:BE:84:01:00:01").get("id"), server.lastParams("appStat.do").get("beaconId"));
    }

    @Test
    public void aPageLeftWhileItsStatsLoadKeepsThemToItself() throws Exception {
        // The extra visits carry no beacon, so the totals page and the 前台 page must show different
        // sums.
        String scene = moreVisitors(); // visits with no beacon: the totals differ from 前台's
        ChartActivity chart = Robolectric.buildActivity(ChartActivity.class, chartIntent(scene, "N")).setup().get();
        LinearLayout tabs = (LinearLayout) chart.findViewById(R.id.button_container);
        Wait.until(() -> page(chart, 0) != null && page(chart, 0).findViewById(R.id.column_item_sum) != null);
        String total = sum(page(chart, 0));

        tabs.getChildAt(1).requestFocus();
        long end = System.currentTimeMillis() + 10000;
        // Idles the main looper until the 前台 request has gone out, failing after 10 s of wall
        // time, then leaves the tab before its reply is handled.
        while (server.lastParams("appStat.do").get("beaconId") == null) {
            assertTrue("前台's stats not asked for in 10 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        tabs.getChildAt(0).requestFocus(); // back before 前台's stats are handled
        Wait.until(() -> page(chart, 1) != null && page(chart, 1).findViewById(R.id.column_item_sum) != null);
        // The late reply must land on page 1 only: page 1's sum differs from the total, and page 0
        // still shows the total.
        assertNotEquals(total, sum(page(chart, 1)));
        assertEquals(total, sum(page(chart, 0)));
    }

    private static String sum(View page) {
        return ((TextView) page.findViewById(R.id.column_item_sum)).getText().toString();
    }

    @Test
    public void chartVisitorListPagesToTheLastPage() throws Exception {
        signIn("13800000000", "123456");
        String scene = moreVisitors();
        ChartActivity chart = Robolectric.buildActivity(ChartActivity.class, chartIntent(scene, "Y")).setup().get();
        // The count must exceed 2 because the adapter holds two rows besides the visitors, which
        // is also why the counts below subtract 2.
        Wait.until(() -> page(chart, 0) != null && ((ListView) page(chart, 0).findViewById(R.id.listView)).getCount() > 2);
        XListView list = (XListView) page(chart, 0).findViewById(R.id.listView);
        assertEquals("1", server.lastParams("visitors.do").get("page"));
        // Page 1 returns 10 of the 13 visitors; the footer click asks for page 2 and adds the
        // remaining 3.
        assertEquals(10, list.getAdapter().getCount() - 2);
        clickFooter(list);
        Wait.until(() -> list.getAdapter().getCount() - 2 == 13);
        assertEquals("2", server.lastParams("visitors.do").get("page"));
        clickFooter(list);
        // A click once all 13 are shown sends no page 3 request, so the last page asked for is
        // still 2.
        assertEquals("2", server.lastParams("visitors.do").get("page"));
    }

    @Test
    public void popularityShowsCommentsAndLikes() throws Exception {
        signIn("13800000000", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopularityActivity.class);
        intent.putExtra("userAppId", server.scenesOf("13800000000").get(0));
        intent.putExtra("needOauth", "Y");
        PopularityActivity pop = Robolectric.buildActivity(PopularityActivity.class, intent).setup().get();
        TextView comments = (TextView) pop.findViewById(R.id.all_comment_text);
        TextView likes = (TextView) pop.findViewById(R.id.all_like_text);
        Wait.until(() -> "4".equals(comments.getText().toString()) && "5".equals(likes.getText().toString()));
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) pop.findViewById(R.id.viewPager);
        // The pager opens on item 1, and the like tab moves it to item 0, whose list holds the 5
        // likes plus the two extra rows.
        assertEquals(1, pager.getCurrentItem());
        pop.findViewById(R.id.tab_like).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(5, ((ListView) pager.getChildAt(0)).getAdapter().getCount() - 2);
    }

    @Test
    public void popularityOfASceneWithoutCommentsShowsTheEmptyView() throws Exception {
        signIn("13900000000", "654321");
        // A scene seeded with an empty JSON object for the new account has no comments, so the
        // empty view and a 0 count appear.
        String scene = server.seedScene("13900000000", null, "新场景", "{}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopularityActivity.class);
        intent.putExtra("userAppId", scene);
        intent.putExtra("needOauth", "N");
        PopularityActivity pop = Robolectric.buildActivity(PopularityActivity.class, intent).setup().get();
        Wait.until(() -> pop.findViewById(R.id.empty_comment_view).isShown());
        assertEquals(scene, server.lastParams("getComments.do").get("userAppId"));
        assertEquals("0", ((TextView) pop.findViewById(R.id.all_comment_text)).getText().toString());
        pop.findViewById(R.id.tab_like).performClick();
        assertEquals(0, ((android.support.v4.view.ViewPager) pop.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void rankingListShowsRowsAndFilterPopups() {
        RankingListAcitivy ranking = Robolectric.buildActivity(RankingListAcitivy.class).setup().get();
        ListView list = (ListView) ranking.findViewById(R.id.rankingListview);
        // The ranking list shows 15 rows without any request.
        assertEquals(15, list.getAdapter().getCount());
        ranking.findViewById(R.id.rankingLevelLayout).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("一星级", ((TextView) popup.getContentView().findViewById(R.id.text_one_star)).getText().toString());
        // Picking an entry closes the popup and shows a toast naming the choice.
        popup.getContentView().findViewById(R.id.three_star).performClick();
        assertFalse(popup.isShowing());
        assertEquals("3星被选中", ShadowToast.getTextOfLatestToast());
        ranking.findViewById(R.id.rankingNearLayout).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The distance popup reuses the star popup's view ids, with other texts, and hides the
        // fifth entry.
        assertEquals("5KM", ((TextView) popup.getContentView().findViewById(R.id.text_two_star)).getText().toString());
        assertEquals(View.GONE, popup.getContentView().findViewById(R.id.five_star).getVisibility());
    }

    @Test
    public void userListShowsTheVisitors() throws Exception {
        signIn("13800000000", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserListActivity.class);
        intent.putExtra("userAppId", moreVisitors());
        UserListActivity users = Robolectric.buildActivity(UserListActivity.class, intent).setup().get();
        ListView list = (ListView) users.findViewById(R.id.list_user_list);
        Wait.until(() -> list.getAdapter() != null);
        // The user list asks for page 0 while the chart's visitor list started at 1; its adapter
        // holds exactly the 10 rows, with no extra rows to subtract.
        assertEquals("0", server.lastParams("visitors.do").get("page"));
        assertEquals(10, list.getAdapter().getCount());
    }

    @Test
    public void feedbackWithEmptyHistoryOpensTheEditorAndShowsWhatWasSent() throws Exception {
        signIn("13900000000", "654321");
        FeedbackActivity history = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // With an empty history, the screen itself starts the editor for a result, after its load
        // completes.
        Wait.until(() -> shadowOf(history).peekNextStartedActivityForResult() != null);
        Intent editorIntent = shadowOf(history).getNextStartedActivityForResult().intent;
        FeedbackActivity_Edit editor = Robolectric.buildActivity(FeedbackActivity_Edit.class, editorIntent).setup().get();

        // Sending with no content makes no request, and the editor stays open.
        editor.sent(null);
        assertNull(server.lastParams("saveUserFeedback.do"));
        assertFalse(editor.isFinishing());

        ((TextView) editor.findViewById(R.id.feedback_content_edit)).setText("统计页很好用");
        editor.findViewById(R.id.contact_type_view).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The contact type entry with id oneStar is sent as contactType E.
        popup.getContentView().findViewById(R.id.oneStar).performClick();
        ((TextView) editor.findViewById(R.id.contact_edit)).setText("me@example.com");
        editor.sent(null);
        Wait.until(editor::isFinishing);
        Map<String, String> sent = server.lastParams("saveUserFeedback.do");
        assertEquals("统计页很好用", sent.get("comment"));
        assertEquals("E", sent.get("contactType"));
        assertEquals("me@example.com", sent.get("contact"));

        // An OK result makes the history reload, showing 3 adapter rows now, and the history stays
        // open.
        shadowOf(history).receiveResult(editorIntent, Activity.RESULT_OK, null);
        ListView list = (ListView) history.findViewById(R.id.moments);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertFalse(history.isFinishing());
    }

    @Test
    public void feedbackLoggedOutGoesStraightToTheEditorAndCloses() {
        FeedbackActivity history = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // With the signed-out flag from the @After, the editor is started during setup with no
        // request; cancelling it finishes the history as well.
        Intent editorIntent = shadowOf(history).getNextStartedActivityForResult().intent;
        assertEquals(FeedbackActivity_Edit.class.getName(), editorIntent.getComponent().getClassName());
        shadowOf(history).receiveResult(editorIntent, Activity.RESULT_CANCELED, null);
        assertTrue(history.isFinishing());
    }

    @Test
    public void helpLoadsTheHelpPage() throws Exception {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        WebView web = (WebView) help.findViewById(R.id.web_view);
        assertEquals(UILApplication.HELP_URL, shadowOf(web).getLastLoadedUrl());
        // The page and back button are shown only once the web client reports progress 100.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertTrue(web.isShown());
        assertTrue(help.findViewById(R.id.back_layout).isShown());
        // Also fetches the help URL over the network and checks the page text.
        try (java.io.InputStream in = new java.net.URL(UILApplication.HELP_URL).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("使用帮助"));
        }
    }

    @Test
    public void aboutShowsTheAppVersion() throws Exception {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        String version = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName;
        // The label is the fixed prefix followed by the package's versionName as PackageManager
        // reports it.
        assertEquals("版本号: " + version, ((TextView) about.findViewById(R.id.about_us_version)).getText().toString());
    }
}

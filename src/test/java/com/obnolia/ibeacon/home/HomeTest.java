/*
 * Exercises SceneActivityNew, the home screen, together with CaptureActivity and the UiUtils
 * dialogs, under Robolectric with native graphics so generated bitmaps hold real pixels. Before
 * each test, reset() clears the cached preferences and the login statics and starts a new
 * StandInServer that advertises app version 1.0.0. After each test, settle() pumps the main looper
 * for about half a second so replies still in flight land while the screens exist. home() builds
 * the screen and waits for its loading view to hide, and loggedInHome saves credentials first so
 * the start-up auto login succeeds. The other helpers read and tap the latest dialog, tap grid
 * cells by scene name, send a pinch, and feed a QR picture to the scanner through
 * CameraManager.framePath.
 */
package com.obnolia.ibeacon.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.Wait;
import com.obnolia.ibeacon.activities.AboutUsActivity;
import com.obnolia.ibeacon.activities.CaptureActivity;
import com.obnolia.ibeacon.activities.FeedbackActivity;
import com.obnolia.ibeacon.activities.HelpActivity;
import com.obnolia.ibeacon.activities.LoginActivity;
import com.obnolia.ibeacon.activities.MyBeaconActivity;
import com.obnolia.ibeacon.activities.MySceneActivity;
import com.obnolia.ibeacon.activities.PayIndicatorActivity;
import com.obnolia.ibeacon.activities.PersonalCenter;
import com.obnolia.ibeacon.activities.RankingListAcitivy;
import com.obnolia.ibeacon.activities.RegisterActivity;
import com.obnolia.ibeacon.activities.SceneActivityNew;
import com.obnolia.ibeacon.activities.TempletActivity;
import com.obnolia.ibeacon.activities.WaveActivity;
import com.obnolia.ibeacon.utils.DialogActionCallback;
import com.obnolia.ibeacon.utils.PrefsUtils;
import com.obnolia.ibeacon.utils.UiUtils;
import com.qrscan.android.camera.CameraManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import standin.StandInServer;

/** The home screen's jobs, driven as a person would from SceneActivityNew. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    /**
     * This is an instance field, replaced in every reset(); sceneListFailsShowsRetryAndReloads
     * also stops it and swaps in a new one.
     */
    private StandInServer server;

    @Before
    public void reset() throws Exception {
        // PrefsUtils keeps the first test's preferences object; each test starts from empty ones
        java.lang.reflect.Field prefs = PrefsUtils.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
        server = StandInServer.start();
        // The server advertises 1.0.0, which updatePromptOnlyForANewerVersion shows triggers no
        // prompt, so the other tests start without an update dialog.
        server.setAppVersion("1.0.0", server.baseUrl() + "download/app.apk");
        // These statics on UILApplication outlive a test, so each one is reset to the logged-out
        // state before the next test.
        UILApplication.isLoggedIn = false;
        UILApplication.autoLoginDone = false;
        UILApplication.sessionId = null;
        UILApplication.userId = null;
        // Clearing framePath gives the scanner no picture unless a test supplies one, which is the
        // state scannerWithoutAPictureShowsItsError needs.
        CameraManager.framePath = null;
    }

    /** Lets the replies still on their way arrive while this test's screens are there. */
    @After
    public void settle() throws InterruptedException {
        // There are 25 rounds, each running 20 ms of looper time and then sleeping 20 ms of real
        // time. That gives background replies about half a second to arrive, and each reply is run
        // by the next idle.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static SceneActivityNew home() {
        // Waiting for the loading view to be GONE covers both outcomes of the scene-list request;
        // the failure test relies on it hiding after an error too.
        SceneActivityNew home = Robolectric.buildActivity(SceneActivityNew.class).setup().get();
        Wait.until(() -> home.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        return home;
    }

    private static SceneActivityNew loggedInHome(String phone, String pwd) {
        // The credentials are stored before the activity exists so its start-up auto login picks
        // them up.
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "username", phone);
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "pwd", pwd);
        SceneActivityNew home = home();
        Wait.until(() -> UILApplication.isLoggedIn);
        // After the flag flips, this idle runs whatever else the login reply posted to the main
        // thread, such as menu updates.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static String started(Activity a) {
        // Each call consumes one queued start, so calls return successive intents and then null.
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The text of the showing dialog's view with this id, or null when no such dialog shows. */
    private static String dialogText(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returning null for a missing, dismissed or different dialog lets tests poll with
        // Wait.until until the expected one appears. The cast assumes the view is a TextView.
        if (d == null || !d.isShowing() || d.findViewById(id) == null) {
            return null;
        }
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static void tapDialog(int id) {
        // performClick returns true only when a click listener is attached, so this fails when the
        // button does nothing.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(id).performClick());
    }

    /** Taps the grid cell of the scene with this name; returns the intent it started. */
    private static Intent tapScene(SceneActivityNew home, String name) {
        // Only adapter items that are Maps with a matching "name" are considered. getView builds a
        // fresh cell, and clicking it runs the cell's listener; the method returns the next
        // started intent, or null when the tap only shows a dialog.
        android.widget.GridView grid = home.findViewById(R.id.grid);
        ListAdapter a = grid.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            Object item = a.getItem(i);
            if (item instanceof Map && name.equals(((Map<?, ?>) item).get("name"))) {
                assertTrue(a.getView(i, null, grid).performClick());
                return shadowOf(home).getNextStartedActivity();
            }
        }
        // A name missing from the adapter fails the test with that name.
        throw new AssertionError("no scene " + name);
    }

    @Test
    public void sceneListFailsShowsRetryAndReloads() {
        // Stopping the server makes the start-up scene-list request fail.
        server.stop();
        SceneActivityNew home = home();
        View retry = home.findViewById(R.id.button);
        // A failed load leaves the retry button showing and opens a message dialog.
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertNotNull(dialogText(R.id.message_content));
        tapDialog(R.id.ok);
        // A running server is needed before the retry, or the reload would fail again.
        server = StandInServer.start();
        retry.performClick();
        Wait.until(() -> retry.getVisibility() == View.GONE);
        android.widget.GridView grid = home.findViewById(R.id.grid);
        // The adapter is expected to hold 11 entries once the retry has loaded the list.
        assertEquals(9 + 2, grid.getAdapter().getCount());
    }

    @Test
    public void scenesOpenWithTheirExtras() {
        SceneActivityNew home = home();
        // The fingers start 400 px apart and end 200 px apart, and this pinch-in is what makes the
        // grid visible.
        pinch(home.findViewById(R.id.gestureSwitchLayout), 400, 200);
        android.widget.GridView grid = home.findViewById(R.id.grid);
        Wait.until(() -> grid.getVisibility() == View.VISIBLE);
        Intent coupon = tapScene(home, "优惠券");
        assertEquals(WaveActivity.class.getName(), coupon.getComponent().getClassName());
        assertEquals("优惠券", coupon.getStringExtra("tempName"));
        // The coupon scene passes its name, the alias "04_01" and an appId to WaveActivity.
        assertEquals("04_01", coupon.getStringExtra("alias"));
        assertNotNull(coupon.getStringExtra("appId"));
        Intent pay = tapScene(home, "商户收款");
        assertEquals(PayIndicatorActivity.class.getName(), pay.getComponent().getClassName());
        // The payment scene carries UILApplication.payAlias to PayIndicatorActivity.
        assertEquals(UILApplication.payAlias, pay.getStringExtra("alias"));
        Intent card = tapScene(home, "名片");
        assertEquals(TempletActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("名片", card.getStringExtra("name"));
        // One scene starts nothing and only shows the coming-soon message checked next.
        assertNull(tapScene(home, "微信墙"));
        assertEquals("该场景即将发布，敬请期待！", dialogText(R.id.message_content));
        // the custom scene is the grid's header picture
        View header = grid.getAdapter().getView(0, null, grid);
        assertTrue(((android.view.ViewGroup) header).getChildAt(0).performClick());
        Intent custom = shadowOf(home).getNextStartedActivity();
        assertEquals("自定义场景", custom.getStringExtra("name"));
        // the activities open with what they were given
        Robolectric.buildActivity(PayIndicatorActivity.class, pay).setup();
    }

    @Test
    public void scanningATicketVerifiesIt() throws Exception {
        SceneActivityNew home = home();
        // While logged out, the QR entry point shows the login prompt instead of starting the
        // scanner.
        home.gotoQrActivity(null);
        assertNotNull("login prompt", ShadowDialog.getLatestDialog().findViewById(R.id.to_login));
        ShadowDialog.getLatestDialog().dismiss();

        // A second home is built, and its auto login uses the saved credentials.
        home = loggedInHome("13800000000", "123456");
        home.gotoQrActivity(null);
        // Once logged in, the same call starts CaptureActivity for a result.
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // framePath is set before the scanner is built; scannerWithoutAPictureShowsItsError shows
        // the behaviour when it is null.
        CameraManager.framePath = qrPicture("TK100001");
        ActivityController<CaptureActivity> capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup();
        // Nothing happens until the preview surface callback fires, so this is what triggers the
        // scan.
        surfaceCreated(capture.get());
        Wait.until(() -> capture.get().isFinishing());
        // The scanner's result code and intent are handed to home as the system would deliver
        // them.
        shadowOf(home).receiveResult(scan, shadowOf(capture.get()).getResultCode(), shadowOf(capture.get()).getResultIntent());
        // The wait accepts any message starting with "验证", so a failed check also ends it and the
        // next assert reports which one appeared.
        Wait.until(() -> dialogText(R.id.message_content) != null && dialogText(R.id.message_content).startsWith("验证"));
        assertTrue(dialogText(R.id.message_content).startsWith("验证成功"));
        // The decoded text of the picture must reach verifyTicket.do unchanged as verifyId.
        assertEquals("TK100001", server.lastParams("verifyTicket.do").get("verifyId"));
    }

    @Test
    public void scannerWithoutAPictureShowsItsError() {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // With no picture set, the surface callback shows an AlertDialog.
        surfaceCreated(capture);
        android.app.AlertDialog d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The negative button finishes the scanner once the looper has run the posted work.
        d.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(capture.isFinishing());
    }

    @Test
    public void updatePromptOnlyForANewerVersion() {
        // Each pair holds an advertised version and whether a prompt is expected. The installed
        // version behaves as 1.0.0: an equal or older version such as 0.9.9 shows nothing, while
        // 1.0.1 and 2.0.0 show the prompt.
        String[][] cases = { { "1.0.0", "no" }, { "0.9.9", "no" }, { "1.0.1", "yes" }, { "2.0.0", "yes" } };
        SceneActivityNew home = null;
        for (String[] c : cases) {
            server.setAppVersion(c[0], "http://update.example/app.apk");
            // Resetting means a dialog left by the previous loop's home cannot count for this
            // case.
            ShadowDialog.reset();
            home = home();
            settleReplies();
            // The update prompt is recognised by its confirm_ok button, and only then is its
            // message read.
            String shown = dialogText(R.id.confirm_ok) != null ? dialogText(R.id.message_content) : null;
            // The version is the assertion message, so a failure names the case.
            assertEquals(c[0], c[1].equals("yes") ? "存在新版本" : null, shown);
        }
        // The last case, 2.0.0, leaves its prompt showing, so this taps it.
        tapDialog(R.id.confirm_ok);
        Intent view = shadowOf(home).getNextStartedActivity();
        // Confirming opens an ACTION_VIEW intent on the advertised download URL and dismisses the
        // prompt.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://update.example/app.apk", view.getDataString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void autoLoginKeepAliveAndNetworkRelogin() {
        // a wrong saved password: the start's login fails, and the network's return tries again
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "username", "13800000000");
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "pwd", "bad");
        SceneActivityNew home = home();
        // The wait ends once the start-up login has been sent with the wrong password.
        Wait.until(() -> "bad".equals(server.lastParams("login.do").get("pwd")));
        settleReplies();
        assertFalse(UILApplication.isLoggedIn);
        PrefsUtils.putString(home, "pwd", "123456");
        // A connectivity broadcast while logged out sends the login again, and the corrected
        // password now succeeds.
        home.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        Wait.until(() -> UILApplication.isLoggedIn);
        assertTrue(UILApplication.autoLoginDone);
        // once logged in, a network change sends no login
        PrefsUtils.putString(home, "username", "13900000000");
        // The changed username would show up in login.do if a login were sent, so the unchanged
        // value below proves none was.
        home.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        settleReplies();
        assertEquals("13800000000", server.lastParams("login.do").get("username"));
        // keep-alive after a minute
        PrefsUtils.putString(home, "username", "13800000000");
        String sid = UILApplication.sessionId;
        // idleFor moves the looper clock forward 60 s and runs delayed tasks that fall due, such
        // as the keep-alive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Wait.until(() -> server.lastParams("refresh.do") != null);
        // The keep-alive must send the session id that the login stored.
        assertEquals(sid, server.lastParams("refresh.do").get("sid"));
    }

    @Test
    public void thirdPartyAutoLogin() {
        // With isThirdAuth set, the auto login sends the stored openId and type instead of a phone
        // and password.
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "isThirdAuth", true);
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "openId", "wx-demo-openid");
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "type", "WX");
        home();
        Wait.until(() -> UILApplication.isLoggedIn);
        assertEquals("wx-demo-openid", server.lastParams("login.do").get("openId"));
        // The nickname from the login reply is stored in preferences under "nick".
        assertEquals("演示商户", PrefsUtils.getStringDefault(RuntimeEnvironment.getApplication(), "nick"));
    }

    @Test
    public void leftMenuGatesItemsByLogin() {
        SceneActivityNew home = home();
        // While logged out, the header shows the login label, and both it and the avatar open
        // LoginActivity.
        assertEquals("点击登录", ((TextView) home.findViewById(R.id.login_button)).getText().toString());
        home.findViewById(R.id.login_button).performClick();
        assertEquals(LoginActivity.class.getName(), started(home));
        home.findViewById(R.id.user_image).performClick();
        assertEquals(LoginActivity.class.getName(), started(home));
        for (int item : new int[] { R.id.layout_item_one, R.id.layout_item_two }) {
            // Resetting makes the check find this item's dialog and not the one from the previous
            // loop.
            ShadowDialog.reset();
            home.findViewById(item).performClick();
            // Items one and two start nothing while logged out and show the login prompt instead.
            assertNull(started(home));
            assertNotNull("login prompt", ShadowDialog.getLatestDialog().findViewById(R.id.to_login));
        }
        // Items three to five, paired by index with screens, open their screens whether or not
        // anyone is logged in.
        int[] open = { R.id.layout_item_three, R.id.layout_item_four, R.id.layout_item_five };
        Class<?>[] screens = { AboutUsActivity.class, FeedbackActivity.class, HelpActivity.class };
        for (int i = 0; i < open.length; i++) {
            home.findViewById(open[i]).performClick();
            assertEquals(screens[i].getName(), started(home));
        }

        // After login the header shows the user's name and a level starting with "V".
        home = loggedInHome("13800000000", "123456");
        assertEquals("演示商户", ((TextView) home.findViewById(R.id.user_name)).getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.level)).getText().toString().startsWith("V"));
        // These are paired by index with targets: once logged in, the avatar, the name and items
        // one and two open their own screens.
        int[] items = { R.id.user_image, R.id.user_name, R.id.layout_item_one, R.id.layout_item_two };
        Class<?>[] targets = { PersonalCenter.class, RankingListAcitivy.class, MySceneActivity.class,
                MyBeaconActivity.class };
        for (int i = 0; i < items.length; i++) {
            home.findViewById(items[i]).performClick();
            assertEquals(targets[i].getName(), started(home));
        }
        // the logout broadcast turns the menu back
        UILApplication.isLoggedIn = false;
        // The flag is cleared first, and the broadcast is delivered only when the idle runs it.
        home.sendBroadcast(new Intent("com.obnolia.ibeacon.loginout.succ"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.login_button).getVisibility());
    }

    @Test
    public void loginPromptAndDialogButtons() {
        // A bare Activity is enough to host the UiUtils dialogs.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // These are paired by index with opens: each prompt button must close the dialog, and only
        // close_dialog starts nothing.
        int[] buttons = { R.id.to_login, R.id.to_register, R.id.close_dialog };
        String[] opens = { LoginActivity.class.getName(), RegisterActivity.class.getName(), null };
        for (int i = 0; i < buttons.length; i++) {
            UiUtils.showMarkedDialog(a);
            Dialog d = ShadowDialog.getLatestDialog();
            tapDialog(buttons[i]);
            assertFalse(d.isShowing());
            // Each loop pops at most one start, so a close button that launched something would
            // show up as a class name instead of null.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(opens[i], next == null ? null : next.getComponent().getClassName());
        }
        final StringBuilder picked = new StringBuilder();
        DialogActionCallback callback = new DialogActionCallback() {
            public void onPositive() {
                picked.append("+");
            }

            public void onNegative() {
                picked.append("-");
            }
        };
        UiUtils.showTwoButtonDialog(a, "删除?", "确定", "取消", callback);
        // Confirm calls onPositive and cancel calls onNegative, which together build "+-".
        tapDialog(R.id.confirm);
        UiUtils.showTwoButtonDialog(a, "删除?", "确定", "取消", callback);
        tapDialog(R.id.cancel);
        assertEquals("+-", picked.toString());
        UiUtils.showConfirmDialog(a, "存在新版本", "http://update.example/");
        // Cancelling the update prompt only dismisses it.
        tapDialog(R.id.confirm_cancel);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // while the isMarked preference is set, the prompt and message dialogs stay away
        PrefsUtils.putBoolean(a, "isMarked", true);
        ShadowDialog.reset();
        UiUtils.showMarkedDialog(a);
        UiUtils.showMessageDialog(a, "x");
        // Null after reset proves that neither helper created a dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * This wraps settle so test methods without a throws clause can call it.
     */
    private void settleReplies() {
        try {
            settle();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Two fingers on the view, moved from one distance apart to another. */
    static void pinch(View v, float from, float to) {
        // Both events use two pointers at y 300 and x 20 and 20 + d, so x is 20 and 420 for the
        // first move and 20 and 220 for the second. A one-pointer ACTION_UP at x 20 ends the
        // gesture.
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[2];
        for (float d : new float[] { from, to }) {
            for (int i = 0; i < 2; i++) {
                pp[i] = new MotionEvent.PointerProperties();
                pp[i].id = i;
                pc[i] = new MotionEvent.PointerCoords();
                pc[i].x = 20 + i * d;
                pc[i].y = 300;
            }
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, 300, 0));
    }

    /** What the system does when the scanner's preview surface appears. */
    static void surfaceCreated(Activity a) {
        // Robolectric's fake surface holder keeps the callbacks the activity registered, and
        // calling surfaceCreated on each one stands in for the system creating the preview
        // surface.
        SurfaceView view = a.findViewById(R.id.capture_preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(view))
                .getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : holder.getCallbacks()) {
            c.surfaceCreated(holder);
        }
    }

    /** A PNG of a QR code holding the text, as the camera would see it. */
    static String qrPicture(String text) throws Exception {
        // The encoded code is drawn into a 300 by 300 matrix. Set cells become opaque black pixels
        // and the rest opaque white, and the bitmap is written to a new temporary PNG whose path
        // is returned.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                b.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        File f = File.createTempFile("ticket", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }
}

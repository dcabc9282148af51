/*
 * Runs the share screen and the QR page under Robolectric with StandInServer. The first test seeds
 * a scene, preloads the package counters in PrefsUtils and a saved snapshot, then presses each
 * ShareActivity control in turn. It reads results from Platform's static lastShare fields,
 * Robolectric's toast and started-activity queues, and the clipboard. The second test decodes the
 * drawn QR bitmap with ZXing to prove it encodes the URL it was given. It then reaches the private
 * sharePopup by reflection and shares the saved image.
 */
package com.obnolia.ibeacon.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.Wait;
import com.obnolia.ibeacon.activities.ChangeMyselfImageActivity;
import com.obnolia.ibeacon.activities.PublishActivity;
import com.obnolia.ibeacon.activities.QRCreateAndShareActivity;
import com.obnolia.ibeacon.activities.ShareActivity;
import com.obnolia.ibeacon.ui.NumProgressBar;
import com.obnolia.ibeacon.utils.BitmapSaver;
import com.obnolia.ibeacon.utils.PrefsUtils;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Started once per class; the QR test uses only its baseUrl.
     */
    static StandInServer server;

    @BeforeClass
    public static void start() {
        server = StandInServer.start();
    }

    @Test
    public void shareScreenSharesCopiesAndPublishesTheQrCode() throws Exception {
        Scenes.signIn("13800000000", "123456");
        String scene = server.seedScene("13800000000", "101", "分享测试", "{\"title\":\"丁\"}");
        String url = server.scene(scene).get("preViewUrl");
        Context app = RuntimeEnvironment.getApplication();
        // pkg, totalTimes and remTimes feed the progress bar, which is expected to show a total of
        // 10 and 4 remaining.
        PrefsUtils.putString(app, "pkg", "A");
        PrefsUtils.putString(app, "totalTimes", "10");
        PrefsUtils.putString(app, "remTimes", "4");
        // A blank 64x104 bitmap saved to a file; sharing is expected to attach this path.
        String snap = BitmapSaver.saveBitmap("snap", Bitmap.createBitmap(64, 104, Bitmap.Config.ARGB_8888));
        Intent in = new Intent().putExtra("preViewUrl", url).putExtra("snapPath", snap).putExtra("userAppId", scene).putExtra("alias", "01_01")
                .putExtra("shakeTitle", "分享测试").putExtra("hasData", true);
        ShareActivity s = Robolectric.buildActivity(ShareActivity.class, in).setup().get();
        NumProgressBar bar = s.findViewById(R.id.progressBar);
        // The remaining count fills in asynchronously, so it is polled before the total is
        // checked.
        Wait.until(() -> bar.getRemaining() == 4);
        assertEquals(10, bar.getTotal());

        EditText title = s.findViewById(R.id.title_edit);
        title.setText("旧标题");
        // leftClear is expected to empty the title field.
        s.findViewById(R.id.leftClear).performClick();
        assertEquals("", title.getText().toString());
        title.setText("新店开业");
        // Cleared first so the wait below sees only the share caused by this tap.
        Platform.lastShare = null;
        s.findViewById(R.id.layout_r).performClick();
        Wait.until(() -> Platform.lastShare != null);
        assertEquals("新店开业", Platform.lastShare.title);
        assertEquals(Wechat.NAME, Platform.lastSharePlatform);
        assertEquals(url, Platform.lastShare.url);

        assertEquals(snap, Platform.lastShare.imagePath);

        // layout_l saves the picture, which the toast confirms.
        s.findViewById(R.id.layout_l).performClick();
        assertEquals("保存图片成功", ShadowToast.getTextOfLatestToast());

        // change the icon: the picker leaves the new picture's path where the screen reads it
        s.findViewById(R.id.layout_m).performClick();
        // nextStarted consumes the picker intent, so later nextStarted calls see only newer
        // starts.
        Intent pick = Scenes.nextStarted(s);
        assertEquals(ChangeMyselfImageActivity.class.getName(), pick.getComponent().getClassName());
        assertTrue(pick.getBooleanExtra("isShare", false));
        String icon = BitmapSaver.saveBitmap("icon", Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888));
        // The new icon's path goes into the vibeacon_chageImg preferences under changedImg before
        // the result is delivered, because the screen reads it from there on RESULT_OK.
        app.getSharedPreferences("vibeacon_chageImg", 0).edit().putString("changedImg", icon).commit();
        shadowOf(s).receiveResult(pick, android.app.Activity.RESULT_OK, null);
        // layout_q shares again and is expected to attach the new icon instead of the snapshot.
        s.findViewById(R.id.layout_q).performClick();
        assertEquals(icon, Platform.lastShare.imagePath);

        s.findViewById(R.id.layout_n).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clip.getText().toString());

        s.findViewById(R.id.layout_p).performClick();
        Intent chooser = Scenes.nextStarted(s);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose text must end with three spaces and the scene
        // URL.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("   " + url));

        // publishToBeacon is called directly with a null view and must pass the scene id on to
        // PublishActivity.
        s.publishToBeacon(null);
        Intent publish = Scenes.nextStarted(s);
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(scene, publish.getStringExtra("userAppId"));

        s.findViewById(R.id.layout_o).performClick();
        // The QR page starts only after a server round trip, so peek polls without consuming and
        // nextStarted then takes the intent.
        Wait.until(() -> Scenes.peek(s) != null);
        Intent qr = Scenes.nextStarted(s);
        assertEquals(QRCreateAndShareActivity.class.getName(), qr.getComponent().getClassName());
        // The QR page gets the scene's codeUrl, not its preViewUrl. confirmBeacon.do records type
        // QR, and the scene's hasQr becomes Y.
        assertEquals(server.scene(scene).get("codeUrl"), qr.getStringExtra("preViewUrl"));
        assertEquals("QR", server.lastParams("confirmBeacon.do").get("type"));
        assertEquals(server.scene(scene).get("hasQr"), "Y");
    }

    @Test
    public void qrPageDrawsSavesAndSharesTheCode() throws Exception {
        // A path plus a query string, so the decoded text must reproduce both exactly.
        String url = server.baseUrl() + "s/42?via=qr";
        QRCreateAndShareActivity q = Robolectric
                .buildActivity(QRCreateAndShareActivity.class, new Intent().putExtra("preViewUrl", url)).setup().get();
        Bitmap code = ((BitmapDrawable) ((ImageView) q.findViewById(R.id.qr_code_image)).getDrawable()).getBitmap();
        // getPixels copies ARGB ints row by row into px, which RGBLuminanceSource reads.
        // HybridBinarizer then thresholds them for QRCodeReader.
        int[] px = new int[code.getWidth() * code.getHeight()];
        code.getPixels(px, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), px)));
        assertEquals(url, new QRCodeReader().decode(image).getText());

        // Handlers are called directly with a null view, as the screen's click bindings would call
        // them with one.
        q.saveQrToFile(null);
        assertEquals("保存二维码成功", ShadowToast.getTextOfLatestToast());

        q.shared(null);
        // sharePopup is private, so reflection fetches the popup that shared() opened.
        java.lang.reflect.Field f = QRCreateAndShareActivity.class.getDeclaredField("sharePopup");
        f.setAccessible(true);
        PopupWindow menu = (PopupWindow) f.get(q);
        assertTrue(menu.isShowing());
        Platform.lastShare = null;
        menu.getContentView().findViewById(R.id.firstbutton).performClick();
        Wait.until(() -> Platform.lastShare != null);
        assertEquals(Wechat.NAME, Platform.lastSharePlatform);
        // Expected as an image share whose imagePath names an existing file.
        assertEquals(Platform.SHARE_IMAGE, Platform.lastShare.shareType);
        assertTrue(new File(Platform.lastShare.imagePath).isFile());
    }
}

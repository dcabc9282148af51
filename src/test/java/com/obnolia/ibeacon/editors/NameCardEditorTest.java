package com.obnolia.ibeacon.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.Wait;
import com.obnolia.ibeacon.activities.CaptureActivity;
import com.obnolia.ibeacon.activities.NameCardActivity01;
import com.obnolia.ibeacon.activities.PublishActivity;
import com.obnolia.ibeacon.activities.ShareActivity;
import com.obnolia.ibeacon.ui.NewEditView;
import com.obnolia.ibeacon.utils.PrefsUtils;
import com.obnolia.ibeacon.utils.RequestHelper;
import com.obnolia.ibeacon.utils.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Name card 01 as the representative editor: text, link, checks, save, publish, close, edit mode. */
@RunWith(RobolectricTestRunner.class)
public class NameCardEditorTest {
    private static StandInServer server;

    @BeforeClass
    public static void start() {
        server = StandInServer.start();
    }

    @Before
    public void login() {
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "BaseEditActivity2", true);
        final String[] reply = new String[1];
        Map<String, String> p = new HashMap<String, String>();
        p.put("username", "13800000000");
        p.put("pwd", "123456");
        RequestHelper.sendRequestDefault(Request.Method.POST, "login.do", p, new ResultCallback() {
            public void onSuccess(String url, String result) { reply[0] = result; }
            public void onFailure(String url, String error) { reply[0] = "{}"; }
        });
        Wait.until(() -> reply[0] != null);
        try {
            JSONObject r = new JSONObject(reply[0]).getJSONObject("result");
            UILApplication.userId = r.getString("userId");
            UILApplication.sessionId = r.getString("sid");
            UILApplication.isLoggedIn = true;
        } catch (Exception e) {
            throw new AssertionError(reply[0]);
        }
    }

    public static Intent newScene() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NameCardActivity01.class);
        i.putExtra("appId", "1").putExtra("appName", "名片").putExtra("alias", UILApplication.NAME_CARD_01)
                .putExtra("tempId", "1").putExtra("styleId", "1").putExtra("shakeTitle", "我的名片")
                .putExtra("shakeIcon", icon());
        return i;
    }

    /** The 120x120 shake icon WaveActivity hands over as a file. */
    static String icon() {
        try {
            java.io.File f = java.io.File.createTempFile("shake", ".png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
                android.graphics.Bitmap.createBitmap(120, 120, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            return f.getPath();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Types into a NewEditView the way a user does: tap, type, IME done. */
    public static void type(Activity a, int id, String text) {
        type(a, (NewEditView) a.findViewById(id), text);
    }

    public static void type(Activity a, NewEditView v, String text) {
        v.performClick();
        EditText input = (EditText) v.getChildAt(1);
        input.setText(text);
        input.onEditorAction(6);
    }

    public static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        StringBuilder sb = new StringBuilder();
        collect(d.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    private static void fill(Activity a) {
        type(a, R.id.namecard01_name, "张三");
        type(a, R.id.namecard01_position, "店长");
        type(a, R.id.namecard01_company, "欧布诺利亚");
        type(a, R.id.namecard01_mobile, "13812345678");
    }

    private static String started(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void textCounterAndLimit() {
        NameCardActivity01 a = Robolectric.buildActivity(NameCardActivity01.class, newScene()).setup().get();
        NewEditView v = (NewEditView) a.findViewById(R.id.namecard01_name);
        v.performClick();
        assertTrue(v.isEditing());
        EditText input = (EditText) v.getChildAt(1);
        input.setText("张三ab");
        assertEquals("(3/30)", ((TextView) v.getChildAt(2)).getText().toString());
        input.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多余");
        assertEquals(30, v.length());
        input.onEditorAction(6);
        assertFalse(v.isEditing());
    }

    @Test
    public void requiredFieldsInOrderThenLoginPrompt() {
        NameCardActivity01 a = Robolectric.buildActivity(NameCardActivity01.class, newScene()).setup().get();
        a.findViewById(R.id.layout_more).performClick();
        assertTrue(dialogText().contains("您好，请设置名字！"));
        type(a, R.id.namecard01_name, "张三");
        type(a, R.id.namecard01_position, "店长");
        a.findViewById(R.id.layout_more).performClick();
        assertTrue(dialogText().contains("您好，请设置公司名称！"));
        type(a, R.id.namecard01_company, "欧布诺利亚");
        type(a, R.id.namecard01_mobile, "138");
        UILApplication.isLoggedIn = false;
        a.findViewById(R.id.layout_more).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.to_login));
    }

    @Test
    public void linkTypedOrScanned() {
        NameCardActivity01 a = Robolectric.buildActivity(NameCardActivity01.class, newScene()).setup().get();
        View uri = a.findViewById(R.id.namecard01_url);
        uri.performClick();
        ShadowDialog.getLatestDialog().findViewById(2131427702).performClick();
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("uri", "http://shop.example/a"));
        assertEquals("http://shop.example/a", ((NewEditView) uri).getText().toString());
    }

    @Test
    public void saveThenEditModeSavesSameScene() throws Exception {
        NameCardActivity01 a = Robolectric.buildActivity(NameCardActivity01.class, newScene()).setup().get();
        fill(a);
        a.findViewById(R.id.layout_more).performClick();
        Wait.until(() -> ShareActivity.class.getName().equals(started(a)));
        Map<String, String> sent = server.lastParams("publishw.do");
        JSONObject data = new JSONObject(sent.get("config")).getJSONObject("data");
        assertEquals("张三", data.getString("org"));
        assertEquals("13812345678", data.getString("mobile"));
        Map<String, String> scene = server.scene(EditorRoundTripTest.userAppId(a));
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), NameCardActivity01.class)
                .putExtra("isEdit", true).putExtra("mySenceResultString", new JSONObject(scene).toString());
        NameCardActivity01 b = Robolectric.buildActivity(NameCardActivity01.class, edit).setup().get();
        assertEquals("张三", ((NewEditView) b.findViewById(R.id.namecard01_name)).getText().toString());
        type(b, R.id.namecard01_mobile, "13900001111");
        b.findViewById(R.id.layout_more).performClick();
        Wait.until(() -> "13900001111".equals(server.scene(scene.get("id")).get("mobile")));
        assertEquals(scene.get("id"), server.lastParams("publishw.do").get("userAppId"));
    }

    @Test
    public void publishOpensPublishScreen() {
        NameCardActivity01 a = Robolectric.buildActivity(NameCardActivity01.class, newScene()).setup().get();
        fill(a);
        a.findViewById(R.id.btn_tools).performClick();
        assertEquals(PublishActivity.class.getName(), started(a));
        Wait.until(() -> RuntimeEnvironment.getApplication().registerReceiver(null,
                new android.content.IntentFilter("com.obnolia.ibeacon.dataloadsucc")) != null);
    }

    @Test
    public void closeAsksToSaveToMyScenes() {
        NameCardActivity01 a = Robolectric.buildActivity(NameCardActivity01.class, newScene()).setup().get();
        a.findViewById(R.id.layout_image).performClick();
        assertTrue(a.isFinishing());
        NameCardActivity01 b = Robolectric.buildActivity(NameCardActivity01.class, newScene()).setup().get();
        fill(b);
        b.findViewById(R.id.layout_image).performClick();
        assertTrue(dialogText().contains("是否保存到我的场景"));
        assertFalse(b.isFinishing());
    }
}

/*
 * Test helpers shared by the marketing tests. They look up and click views by their exact text,
 * sign in through RequestHelper, write a temporary PNG for icon extras, turn wheels with touch
 * events and read the last message dialog. signIn blocks through Wait.until until its callback has
 * fired and stores the session in UILApplication's static fields, so it must run before any screen
 * that needs a signed-in user.
 */
package com.obnolia.ibeacon.marketing;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.byl.datepicker.wheelview.WheelView;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.Wait;
import com.obnolia.ibeacon.utils.RequestHelper;
import com.obnolia.ibeacon.utils.ResultCallback;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import org.robolectric.shadows.ShadowAlertDialog;

/** Finds views by their text and reads the app's message dialog. */
final class Ui {
    private Ui() {
    }

    /**
     * Depth-first search that checks a view before its children, so the first match in layout
     * order wins. The text must match exactly.
     */
    static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void clickText(Activity activity, String text) {
        // Searches only the activity's own decor view, so views in dialogs, which have their own
        // windows, are not found. A missing text fails the test and names the text.
        View view = findText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        view.performClick();
    }

    /** Signs in through login.do as the app does and keeps the session in UILApplication. */
    static void signIn(String phone, String pwd) {
        // A one-element array lets the anonymous callback hand back the reply, and null means no
        // reply yet. A failure stores an empty string so the wait still ends. Parsing then fails
        // and the AssertionError carries that empty reply.
        final String[] reply = new String[1];
        Map<String, String> params = new HashMap<String, String>();
        params.put("qua", "A|15|test");
        params.put("username", phone);
        params.put("pwd", pwd);
        RequestHelper.sendRequestDefault(1, "login.do", params, new ResultCallback() {
            public void onSuccess(String path, String response) {
                reply[0] = response;
            }

            public void onFailure(String path, String msg) {
                reply[0] = "";
            }
        });
        Wait.until(() -> reply[0] != null);
        try {
            // userId and sid come from the reply's result object. Because they go into static
            // fields, the session holds for every activity built later in the same test process.
            JSONObject result = new JSONObject(reply[0]).getJSONObject("result");
            UILApplication.userId = result.getString("userId");
            UILApplication.sessionId = result.getString("sid");
            UILApplication.isLoggedIn = true;
        } catch (Exception e) {
            throw new AssertionError(reply[0], e);
        }
    }

    /** A small PNG file (the shake icon WaveActivity hands the editors). */
    static String pngFile() {
        try {
            // Each call writes a new temp file holding an 8 by 8 solid bitmap compressed as PNG.
            // try-with-resources closes the stream before the path is returned.
            File f = File.createTempFile("icon", ".png");
            Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            b.eraseColor(0xFF3366CC);
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return f.getPath();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Turns a wheel to an item and lets go of it, as a finger would. */
    static void turn(WheelView wheel, int index) {
        wheel.a(index);
        // Down and up share the down time t, and the up event is stamped half a second later at
        // the same point. The main looper is then idled one simulated second, so work the wheel
        // posts on release runs before the next wheel is turned.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 10, 10, 0));
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** The text of the message dialog (UiUtils.showMessageDialog) shown last, or null. */
    static String lastMessage() {
        // Only the latest alert dialog is read, so a newer dialog hides any earlier message. A
        // dialog without a message_content view gives null.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null) {
            return null;
        }
        TextView text = (TextView) dialog.getWindow().getDecorView().findViewById(R.id.message_content);
        return text == null ? null : text.getText().toString();
    }
}

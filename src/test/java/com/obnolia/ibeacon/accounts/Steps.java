/*
 * Static helpers shared by the account tests: reaching StandInServer, typing into and tapping
 * views by id, reading values and messages, and inspecting what Robolectric recorded (started
 * activities, broadcasts). login and newUser run the real login screen, so tests that need a
 * logged-in user get the same session state the app builds. Screen actions run on the test thread
 * right away, while server answers arrive later and are awaited with Wait.until.
 */
package com.obnolia.ibeacon.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.Wait;
import com.obnolia.ibeacon.activities.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** What a person does on the account screens: type, tap, read what is shown. */
final class Steps {
    private Steps() {
    }

    /**
     * Tests call this both in setUp and later, whenever they need the server.
     */
    static StandInServer server() {
        return StandInServer.start();
    }

    static void type(Activity a, int id, String text) {
        EditText edit = a.findViewById(id);
        // The field gets focus before its text is set, as when a person selects it and types.
        edit.requestFocus();
        edit.setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void tap(Activity a, int id) {
        // performClick returns false when the view has no click listener; the failure message
        // names the view's resource entry.
        assertTrue("tap " + a.getResources().getResourceEntryName(id), a.findViewById(id).performClick());
    }

    /**
     * The message on the latest dialog (UiUtils.showMessageDialog), which the user then closes, or
     * else the latest toast, which then goes away.
     */
    static String shown() {
        // A dialog counts only while showing and only if it has message_content, so other dialogs
        // such as the logout confirmation are skipped in favour of the toast.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.findViewById(R.id.message_content) != null) {
            String text = ((TextView) d.findViewById(R.id.message_content)).getText().toString();
            // Dismissing the dialog stops the next call from reading the same message again.
            d.dismiss();
            return text;
        }
        String text = ShadowToast.getTextOfLatestToast();
        // Clearing the recorded toasts means a later call sees only a toast shown after this one.
        ShadowToast.reset();
        return text;
    }

    static void waitShown(String text) {
        // Each poll consumes whatever message is shown, so a different message that appears first
        // is thrown away.
        Wait.until(() -> text.equals(shown()));
    }

    static String nextStarted(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Returns null when nothing was started; otherwise the intent is removed from the queue.
        return next == null ? null : next.getComponent().getClassName();
    }

    static boolean broadcast(String action) {
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                return true;
            }
        }
        return false;
    }

    static View withText(View root, String text) {
        // A depth-first search that returns the first match in child order; contentEquals compares
        // against the view's CharSequence without needing toString.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Logs in on the login screen with phone and password, as the menu's login entry does. */
    static LoginActivity login(String phone, String pwd) {
        // The flag is cleared so the check below passes only if this login sets it.
        UILApplication.isLoggedIn = false;
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.username_edit, phone);
        type(a, R.id.password_edit, pwd);
        tap(a, R.id.login_button);
        Wait.until(a::isFinishing);
        assertEquals(true, UILApplication.isLoggedIn);
        return a;
    }

    /** A new account made up for a test, logged in. */
    static void newUser(String phone, String pwd, String nick) {
        server().seedAccount(phone, pwd, nick);
        login(phone, pwd);
    }
}

/*
 * Helpers shared by the scenes tests. post() sends a request through the app's RequestHelper and
 * blocks until either callback fills the reply. signIn and signOut set the static session fields
 * on UILApplication that screens read. The remaining methods read Robolectric's records of the
 * latest dialog and of activities a screen started. All state lives in UILApplication's static
 * fields and in Robolectric shadows, so signIn must run before any post that sends userId or
 * sessionId.
 */
package com.obnolia.ibeacon.scenes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.Wait;
import com.obnolia.ibeacon.utils.RequestHelper;
import com.obnolia.ibeacon.utils.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

/** What the scenes tests share: calls to the stand-in server, the sign-in, dialogs and started screens. */
final class Scenes {
    private Scenes() {
    }

    /** Sends one call through the app's own transport and returns the reply's result object. */
    static JSONObject post(String endpoint, String... keyValues) {
        // Arguments are read as key, value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        // A one-element array lets the anonymous callback hand back the reply while the local
        // stays effectively final.
        String[] reply = new String[1];
        RequestHelper.sendRequestDefault(1, endpoint, params, new ResultCallback() {
            @Override
            public void onSuccess(String url, String response) {
                reply[0] = response;
            }

            @Override
            public void onFailure(String url, String error) {
                // A transport failure becomes a reply with code -1, so the wait ends and the code
                // check below fails with the endpoint in the message.
                reply[0] = "{\"code\":\"-1\",\"msg\":\"" + error + "\"}";
            }
        });
        // Polls until either callback has stored a reply.
        Wait.until(() -> reply[0] != null);
        try {
            JSONObject json = new JSONObject(reply[0]);
            // Any code other than "0" fails the test; a successful reply without result returns
            // null from optJSONObject.
            if (!"0".equals(json.getString("code"))) {
                throw new AssertionError(endpoint + ": " + reply[0]);
            }
            return json.optJSONObject("result");
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in as the login screen does and keeps the session where the app reads it. */
    static void signIn(String phone, String pwd) throws Exception {
        JSONObject r = post("login.do", "username", phone, "pwd", pwd);
        UILApplication.userId = r.getString("userId");
        UILApplication.sessionId = r.getString("sid");
        UILApplication.username = phone;
        UILApplication.password = pwd;
        UILApplication.isLoggedIn = true;
    }

    static void signOut() {
        // Clears only the id, session and flag; the username and password set by signIn stay.
        UILApplication.userId = "";
        UILApplication.sessionId = "";
        UILApplication.isLoggedIn = false;
    }

    /** The text of the message dialog shown last (UiUtils.showMessageDialog), or null. */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A latest dialog that is already dismissed counts as no dialog.
        if (d == null || !d.isShowing()) {
            return null;
        }
        // Tries the one-button message view first, then the two-button one; null if neither is in
        // the dialog.
        View v = d.findViewById(R.id.message_content);
        if (v == null) {
            v = d.findViewById(R.id.two_button_message);
        }
        return v == null ? null : ((TextView) v).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, while peek leaves it
     * there, so Wait.until can poll peek without consuming anything.
     */
    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static Intent peek(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }

    static String nextStartedClass(Activity activity) {
        Intent next = nextStarted(activity);
        // Null when nothing was started; otherwise consumes the intent as nextStarted does.
        return next == null ? null : next.getComponent().getClassName();
    }
}

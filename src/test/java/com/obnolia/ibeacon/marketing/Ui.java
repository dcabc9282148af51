package com.obnolia.ibeacon.marketing;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnolia.ibeacon.R;

import org.robolectric.shadows.ShadowAlertDialog;

/** Finds views by their text and reads the app's message dialog. */
final class Ui {
    private Ui() {
    }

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
        View view = findText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        view.performClick();
    }

    /** The text of the message dialog (UiUtils.showMessageDialog) shown last, or null. */
    static String lastMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null) {
            return null;
        }
        TextView text = (TextView) dialog.getWindow().getDecorView().findViewById(R.id.message_content);
        return text == null ? null : text.getText().toString();
    }
}

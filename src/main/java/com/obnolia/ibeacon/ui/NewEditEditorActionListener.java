/*
 * Finishes editing on the owner when the keyboard's done action fires. True marks the action
 * consumed, while other actions return false and keep their default handling.
 */
package com.obnolia.ibeacon.ui;

import android.view.KeyEvent;
import android.widget.TextView;

final class NewEditEditorActionListener implements TextView.OnEditorActionListener {
    final NewEditView owner;

    NewEditEditorActionListener(NewEditView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // 6 is the IME "done" action
        if(actionId == 6) {
            this.owner.finishEditing();
            return true;
        } else {
            return false;
        }
    }
}

/*
 * Makes focus act as a click for ChatRoomTemplate01 views. Gaining focus calls performClick, and
 * losing focus does nothing.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class TemplateFocusClickListener implements View.OnFocusChangeListener {
    final ChatRoomTemplate01 template;
    
    TemplateFocusClickListener(ChatRoomTemplate01 template) {
        super();
        this.template = template;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus) {
            view.performClick();
        }
    }
}

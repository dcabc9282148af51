/*
 * Makes focus act as a click for BeaconSettingActivity views. Gaining focus runs the view's click
 * handling, and losing focus does nothing.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class ClickOnFocusListener implements View.OnFocusChangeListener {
    final BeaconSettingActivity activity;
    
    ClickOnFocusListener(BeaconSettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus) {
            view.performClick();
        }
    }
}

/*
 * Confirmation prompt: both the close and the continue handlers just finish it, returning to the
 * screen beneath.
 */
package com.obnolia.ibeacon.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class BroadcastClosePromptActivity extends Activity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    public void finishCurrentActivity(View v) {
        finish();
    }
    
    public void continueBroadcast(View v) {
        finish();
    }
}

/*
 * Confirmation prompt whose two handlers tell the calling screen whether to close.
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
        setResult(RESULT_OK);
        finish();
    }
    
    public void continueBroadcast(View v) {
        // No result is set here, so the caller receives RESULT_CANCELED and stays open.
        finish();
    }
}

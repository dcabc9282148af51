/*
 * Opens nothing of its own; the close handler starts the close-prompt activity instead of
 * finishing, so that prompt decides what happens next.
 */
package com.obnolia.ibeacon.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class BroadcastActivity extends Activity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    public void finishCurrentActivity(View v) {
        startActivity(new Intent(this, BroadcastClosePromptActivity.class));
    }
}

/*
 * Screen that asks for confirmation before closing: its handler opens the close prompt for a
 * result, and onActivityResult finishes this screen only when that prompt reports RESULT_OK.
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
        // Request code 1 must match the check below; any other result, including the default
        // RESULT_CANCELED, keeps this screen open.
        startActivityForResult(new Intent(this, BroadcastClosePromptActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The prompt answers RESULT_OK when closing is confirmed.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }
}

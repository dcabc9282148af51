/*
 * Does nothing on click. Attaching it still lets a ChangeMyselfImageActivity view take clicks
 * without any action.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    final ChangeMyselfImageActivity activity;
    
    NoOpClickListener(ChangeMyselfImageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
    }
}

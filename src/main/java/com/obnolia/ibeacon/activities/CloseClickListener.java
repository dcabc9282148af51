/*
 * Finishes ChangeMyselfImageActivity on any click of the attached view, setting no result and
 * doing no other work.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final ChangeMyselfImageActivity activity;
    
    CloseClickListener(ChangeMyselfImageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}

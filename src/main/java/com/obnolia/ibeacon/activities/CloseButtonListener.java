/*
 * Closes ChangeMyselfImageActivity when the attached view is clicked, exactly as
 * CloseClickListener does.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class CloseButtonListener implements View.OnClickListener {
    final ChangeMyselfImageActivity activity;
    
    CloseButtonListener(ChangeMyselfImageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}

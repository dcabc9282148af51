/*
 * Finishes the DefineHeadImageActivity it was built with whenever the attached view is clicked,
 * saving nothing.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class DefineHeadImageFinishListener implements View.OnClickListener {
    final DefineHeadImageActivity activity;

    DefineHeadImageFinishListener(final DefineHeadImageActivity defineHeadImageActivity) {
        this.activity = defineHeadImageActivity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.finish();
    }
}

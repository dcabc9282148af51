/*
 * Calls the template's finishCurrentActivity with a null argument when the attached view is
 * clicked.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class DrawBigWheelFinishListener implements View.OnClickListener {
    final DrawBigWheelTemplate template;

    DrawBigWheelFinishListener(final DrawBigWheelTemplate drawBigWheelTemplate) {
        this.template = drawBigWheelTemplate;
    }

    @Override
    public final void onClick(final View view) {
        this.template.finishCurrentActivity(null);
    }
}

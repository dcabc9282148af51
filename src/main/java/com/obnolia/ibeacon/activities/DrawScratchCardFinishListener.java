/*
 * Calls the template's finishCurrentActivity with a null argument when the attached view is
 * clicked.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class DrawScratchCardFinishListener implements View.OnClickListener {
    final DrawScratchCardTemplate template;

    DrawScratchCardFinishListener(final DrawScratchCardTemplate drawScratchCardTemplate) {
        this.template = drawScratchCardTemplate;
    }

    @Override
    public final void onClick(final View view) {
        this.template.finishCurrentActivity(null);
    }
}

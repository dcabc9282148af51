/*
 * Switches from the draw-button layout back to the wheel frame on click. If the date wheel panel
 * is visible, the click only hides that panel.
 */
package com.obnolia.ibeacon.activities;

import android.os.SystemClock;
import android.view.View;

final class DrawBigWheelToggleListener implements View.OnClickListener {
    final DrawBigWheelTemplate template;

    DrawBigWheelToggleListener(final DrawBigWheelTemplate drawBigWheelTemplate) {
        this.template = drawBigWheelTemplate;
    }

    @Override
    public final void onClick(final View view) {
        // The 250 ms sleep blocks the UI thread before any visibility changes.
        SystemClock.sleep(250L);
        if (this.template.wheelPanel.getVisibility() == View.VISIBLE) {
            this.template.wheelPanel.setVisibility(View.INVISIBLE);
            return;
        }
        this.template.drawButtonLayout.setVisibility(View.GONE);
        this.template.wheelFrame.setVisibility(View.VISIBLE);
    }
}

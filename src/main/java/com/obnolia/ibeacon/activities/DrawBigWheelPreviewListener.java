package com.obnolia.ibeacon.activities;

import android.os.SystemClock;
import android.view.View;

final class DrawBigWheelPreviewListener implements View.OnClickListener {
    final DrawBigWheelTemplate template;

    DrawBigWheelPreviewListener(final DrawBigWheelTemplate drawBigWheelTemplate) {
        this.template = drawBigWheelTemplate;
    }

    @Override
    public final void onClick(final View view) {
        // Shows the preview only when the template's check passes, after a 250 ms pause on the UI
        // thread. prizeNameViews must be at least as long as prizeLabelViews.
        if (this.template.arePrizeNamesSet()) {
            SystemClock.sleep(250L);
            // Copy the entered prize names into the preview labels.
            for (int i = 0; i < this.template.prizeLabelViews.length; i++) {
                this.template.prizeLabelViews[i].setText(this.template.prizeNameViews[i].getText().toString());
            }
            this.template.wheelFrame.setVisibility(View.GONE);
            this.template.drawButtonLayout.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Hides the date wheel panel on click, using INVISIBLE so its layout space is kept, and leaves
 * wheelPanelShown untouched.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class DrawBigWheelHidePanelListener implements View.OnClickListener {
    final DrawBigWheelTemplate template;

    DrawBigWheelHidePanelListener(final DrawBigWheelTemplate drawBigWheelTemplate) {
        this.template = drawBigWheelTemplate;
    }

    @Override
    public final void onClick(final View view) {
        this.template.wheelPanel.setVisibility(View.INVISIBLE);
    }
}

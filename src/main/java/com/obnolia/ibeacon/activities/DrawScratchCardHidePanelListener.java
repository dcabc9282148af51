/*
 * Hides popupLayout2 on click, using INVISIBLE so its space is kept, and does not touch
 * pickerShowing.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class DrawScratchCardHidePanelListener implements View.OnClickListener {
    final DrawScratchCardTemplate template;

    DrawScratchCardHidePanelListener(final DrawScratchCardTemplate drawScratchCardTemplate) {
        this.template = drawScratchCardTemplate;
    }

    @Override
    public final void onClick(final View view) {
        this.template.popupLayout2.setVisibility(View.INVISIBLE);
    }
}

package com.obnolia.ibeacon.activities;

import android.os.SystemClock;
import android.view.View;

/**
 * Closes popupLayout2 if it is visible. Otherwise it hides the section view and shows the percent
 * panel.
 */
final class SudokuToggleMenuListener implements View.OnClickListener {
    final DrawSudokuTemplate template;

    SudokuToggleMenuListener(DrawSudokuTemplate drawsudokutemplate) {
        this.template = drawsudokutemplate;
    }

    @Override
    public final void onClick(View view) {
        // Blocks for 250 ms before the views switch.
        SystemClock.sleep(250L);
        if (template.popupLayout2.getVisibility() == 0) {
            template.popupLayout2.setVisibility(4);
        } else {
            template.sectionLayout.setVisibility(8);
            template.percentContainer.setVisibility(0);
        }
    }
}

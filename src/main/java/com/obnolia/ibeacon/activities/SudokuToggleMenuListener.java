/*
 * Click handler that, after a 250 ms pause on the UI thread, hides the date popup if it is visible
 * and otherwise swaps the section panel for the percentage panel.
 */
package com.obnolia.ibeacon.activities;

import android.os.SystemClock;
import android.view.View;

final class SudokuToggleMenuListener implements View.OnClickListener {
    final DrawSudokuTemplate template;

    SudokuToggleMenuListener(DrawSudokuTemplate drawsudokutemplate) {
        this.template = drawsudokutemplate;
    }

    @Override
    public final void onClick(View view) {
        SystemClock.sleep(250L);
        // An open popup is only closed here; the panels change on a later click.
        if (template.popupLayout2.getVisibility() == View.VISIBLE) {
            template.popupLayout2.setVisibility(View.INVISIBLE);
        } else {
            template.sectionLayout.setVisibility(View.GONE);
            template.percentContainer.setVisibility(View.VISIBLE);
        }
    }
}

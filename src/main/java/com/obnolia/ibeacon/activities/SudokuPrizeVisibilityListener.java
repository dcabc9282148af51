/*
 * Click handler that, once the template's prize input check passes, pauses the UI thread for 250
 * ms, syncs the prize labels and swaps the percentage panel for the section panel; a failed check
 * changes nothing.
 */
package com.obnolia.ibeacon.activities;

import android.os.SystemClock;
import android.view.View;

final class SudokuPrizeVisibilityListener implements View.OnClickListener {
    final DrawSudokuTemplate template;

    SudokuPrizeVisibilityListener(DrawSudokuTemplate drawsudokutemplate) {
        this.template = drawsudokutemplate;
    }

    @Override
    public final void onClick(View view) {
        if (DrawSudokuTemplate.checkPrizeInput(template)) {
            SystemClock.sleep(250L);
            template.syncPrizeLabels();
            template.percentContainer.setVisibility(View.GONE);
            template.sectionLayout.setVisibility(View.VISIBLE);
        }
    }
}

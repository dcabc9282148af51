/*
 * Click handler that hides the date-picker panel, keeping its layout space since it uses
 * INVISIBLE; it leaves datePickerShown unchanged.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class SudokuHidePickerListener implements android.view.View.OnClickListener {
    final DrawSudokuTemplate template;

    SudokuHidePickerListener(DrawSudokuTemplate drawsudokutemplate) {
        this.template = drawsudokutemplate;
    }

    @Override
    public final void onClick(View view) {
        template.datePickerPanel.setVisibility(View.INVISIBLE);
    }
}

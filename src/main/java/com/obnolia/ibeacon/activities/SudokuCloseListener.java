/*
 * Click handler that passes every click to the template's finishCurrentActivity with a null
 * argument.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class SudokuCloseListener implements android.view.View.OnClickListener {
    final DrawSudokuTemplate template;

    SudokuCloseListener(DrawSudokuTemplate drawsudokutemplate) {
        this.template = drawsudokutemplate;
    }

    @Override
    public final void onClick(View view) {
        template.finishCurrentActivity(null);
    }
}

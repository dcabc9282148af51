/*
 * Save-button handler for the Sudoku template. After collecting the form data, it closes the
 * editor only if isAllDataSet passes outside edit mode, or if the date range and then the prize
 * odds pass in edit mode.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

import com.obnolia.ibeacon.utils.UiUtils;

final class SudokuSaveListener implements View.OnClickListener {
    final DrawSudokuTemplate template;

    SudokuSaveListener(DrawSudokuTemplate drawsudokutemplate) {
        this.template = drawsudokutemplate;
    }

    @Override
    public final void onClick(View view) {
        template.collectFinalData();
        if (!template.editMode) {
            if (template.isAllDataSet())
                template.onEditClosed();
        } else
            if (template.isDateRangeValid()) {
                if (template.checkPrizeOdds())
                    template.onEditClosed();
            } else {
                UiUtils.showMessageDialog(template, "\u60A8\u597D\uFF0C\u5F00\u59CB\u65E5\u671F\u4E0D\u80FD\u665A\u4E8E\u7ED3\u675F\u65E5\u671F\uFF01");
            }
    }
}

/*
 * Publish-button handler for the Sudoku template, with the branch chosen by editMode. Outside edit
 * mode, isAllDataSet must pass; in edit mode, the date range and then the prize odds must pass. On
 * success, dataPrepared is set, the editor is closed and PublishActivity is started with
 * hasData=false. If the game is already published, message 14 goes to resultHandler instead.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.obnolia.ibeacon.utils.UiUtils;

final class SudokuPublishListener implements android.view.View.OnClickListener {
    final DrawSudokuTemplate template;

    SudokuPublishListener(DrawSudokuTemplate drawsudokutemplate) {
        this.template = drawsudokutemplate;
    }

    @Override
    public final void onClick(View view) {
        Log.i(DrawSudokuTemplate.TAG, "mPublishButton onclick");
        // Collected before any check so validation sees the current form values.
        template.collectFinalData();
        if (!template.editMode) {
            if (template.isAllDataSet())
                if (!template.published) {
                    template.dataPrepared = true;
                    template.onEditClosed();
                    Intent intent = new Intent(template.getApplicationContext(), com.obnolia.ibeacon.activities.PublishActivity.class);
                    intent.putExtra("hasData", false);
                    template.startActivity(intent);
                } else {
                    template.resultHandler.sendEmptyMessage(14);
                }
        } else {
            if (template.editMode)
                if (template.isDateRangeValid()) {
                    if (template.checkPrizeOdds()) {
                        if (!template.published) {
                            template.dataPrepared = true;
                            template.onEditClosed();
                            Intent intent1 = new Intent(template.getApplicationContext(), com.obnolia.ibeacon.activities.PublishActivity.class);
                            intent1.putExtra("hasData", false);
                            template.startActivity(intent1);
                        } else {
                            template.resultHandler.sendEmptyMessage(14);
                        }
                        // Returns after a passing odds check; a failing odds check ends with no
                        // further action here.
                        return;
                    }
                } else {
                    UiUtils.showMessageDialog(template, "\u60A8\u597D\uFF0C\u5F00\u59CB\u65E5\u671F\u4E0D\u80FD\u665A\u4E8E\u7ED3\u675F\u65E5\u671F\uFF01");
                    return;
                }
        }
    }
}

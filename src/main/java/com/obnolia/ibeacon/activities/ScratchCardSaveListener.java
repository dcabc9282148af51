/*
 * Save-button handler for the scratch-card template that collects the form data and closes the
 * editor only when validation passes. Unsaved data must pass isAllDataSet; saved data must pass
 * the date-range check and then the prize-odds check.
 */
package com.obnolia.ibeacon.activities;

import android.util.Log;
import android.view.View;

import com.obnolia.ibeacon.utils.UiUtils;

final class ScratchCardSaveListener implements View.OnClickListener {
    final DrawScratchCardTemplate template;

    ScratchCardSaveListener(DrawScratchCardTemplate drawscratchcardtemplate) {
        this.template = drawscratchcardtemplate;
    }

    @Override
    public final void onClick(View view) {
        template.collectFinalData();
        if (!template.dataSaved) {
            if (template.isAllDataSet())
                template.onEditClosed();
        } else
            if (template.isDateRangeValid()) {
                if (template.checkPrizeOdds())
                    template.onEditClosed();
            } else {
                // A failed date-range check logs and shows a dialog instead of closing the editor.
                Log.i(DrawScratchCardTemplate.TAG2, "onClick ll_top_save");
                UiUtils.showMessageDialog(template, "\u60A8\u597D\uFF0C\u5F00\u59CB\u65E5\u671F\u4E0D\u80FD\u665A\u4E8E\u7ED3\u675F\u65E5\u671F\uFF01");
            }
    }
}

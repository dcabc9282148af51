/*
 * Publish-button handler for the scratch-card template. It gathers the form data, validates it,
 * and then either opens PublishActivity or, when the game is already published, posts message 14
 * to the template's result handler. Unsaved data must pass isAllDataSet, while saved data must
 * pass the date-range check and then the prize-odds check. Before the activity starts,
 * dataPrepared is set and the editor is closed, and the intent carries hasData=false.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.obnolia.ibeacon.utils.UiUtils;

final class ScratchCardPublishListener implements android.view.View.OnClickListener {
    final DrawScratchCardTemplate template;

    ScratchCardPublishListener(DrawScratchCardTemplate drawscratchcardtemplate) {
        this.template = drawscratchcardtemplate;
    }

    @Override
    public final void onClick(View view) {
        Log.i(DrawScratchCardTemplate.TAG2, "mPublishButton onclick");
        // Collected first so the checks below read the values just gathered.
        template.collectFinalData();
        if (!template.dataSaved) {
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
            if (template.dataSaved)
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
                        // Returns after a passing odds check; a failing odds check falls through
                        // with no further action here.
                        return;
                    }
                } else {
                    UiUtils.showMessageDialog(template, "\u60A8\u597D\uFF0C\u5F00\u59CB\u65E5\u671F\u4E0D\u80FD\u665A\u4E8E\u7ED3\u675F\u65E5\u671F\uFF01");
                    return;
                }
        }
    }
}

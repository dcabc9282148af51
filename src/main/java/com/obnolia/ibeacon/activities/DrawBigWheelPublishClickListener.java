/*
 * Decides what a publish click does after collectFinalData. Unsaved data must pass isAllDataSet;
 * saved data must pass isDateRangeValid and checkOddsSum, and a failed date check shows a fixed
 * message dialog. Once the checks pass, an unpublished template is marked prepared, closed for
 * editing and PublishActivity is started with hasData false. An already published one posts
 * message 14 to resultHandler.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.util.Log;
import android.view.View;

final class DrawBigWheelPublishClickListener implements View.OnClickListener {
    final DrawBigWheelTemplate template;

    DrawBigWheelPublishClickListener(final DrawBigWheelTemplate drawBigWheelTemplate) {
        this.template = drawBigWheelTemplate;
    }

    @Override
    public final void onClick(final View view) {
        Log.i(DrawBigWheelTemplate.logTag, "mPublishButton onclick");
        this.template.collectFinalData();
        // If dataSaved is false and isAllDataSet fails, neither branch applies and the click ends
        // without feedback from this method.
        if (!this.template.dataSaved && this.template.isAllDataSet()) {
            if (!this.template.published) {
                this.template.dataPrepared = true;
                this.template.onEditClosed();
                final Intent intent = new Intent(this.template.getApplicationContext(), PublishActivity.class);
                intent.putExtra("hasData", false);
                this.template.startActivity(intent);
                return;
            }
            this.template.resultHandler.sendEmptyMessage(14);
        } else if (this.template.dataSaved) {
            if (this.template.isDateRangeValid()) {
                // A failing checkOddsSum returns at once, so nothing is prepared or posted.
                if (!this.template.checkOddsSum()) {
                    return;
                }
                if (!this.template.published) {
                    this.template.dataPrepared = true;
                    this.template.onEditClosed();
                    final Intent intent2 = new Intent(this.template.getApplicationContext(), PublishActivity.class);
                    intent2.putExtra("hasData", false);
                    this.template.startActivity(intent2);
                    return;
                }
                this.template.resultHandler.sendEmptyMessage(14);
            } else {
                // The fixed dialog text appears only when isDateRangeValid returns false for saved
                // data.
                com.obnolia.ibeacon.utils.UiUtils.showMessageDialog(this.template, "\u60a8\u597d\uff0c\u5f00\u59cb\u65e5\u671f\u4e0d\u80fd\u665a\u4e8e\u7ed3\u675f\u65e5\u671f\uff01");
            }
        }
    }
}

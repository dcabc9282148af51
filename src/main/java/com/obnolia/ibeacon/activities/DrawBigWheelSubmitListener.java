/*
 * Runs the same checks as the publish click after collectFinalData, but only calls onEditClosed
 * when they pass. Unsaved data needs isAllDataSet; saved data needs isDateRangeValid and
 * checkOddsSum. A failed date check shows a fixed message dialog.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class DrawBigWheelSubmitListener implements View.OnClickListener {
    final DrawBigWheelTemplate template;

    DrawBigWheelSubmitListener(final DrawBigWheelTemplate drawBigWheelTemplate) {
        this.template = drawBigWheelTemplate;
    }

    @Override
    public final void onClick(final View view) {
        this.template.collectFinalData();
        if (!this.template.dataSaved) {
            if (this.template.isAllDataSet()) {
                this.template.onEditClosed();
            }
        } else if (this.template.isDateRangeValid()) {
            if (this.template.checkOddsSum()) {
                this.template.onEditClosed();
            }
        } else {
            com.obnolia.ibeacon.utils.UiUtils.showMessageDialog(this.template, "\u60a8\u597d\uff0c\u5f00\u59cb\u65e5\u671f\u4e0d\u80fd\u665a\u4e8e\u7ed3\u675f\u65e5\u671f\uff01");
        }
    }
}

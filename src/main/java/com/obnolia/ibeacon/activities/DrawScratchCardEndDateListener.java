/*
 * Toggles popupLayout2 for the end date. Opening sets pageIndex to 2 so
 * DrawScratchCardDatePickerCallback writes end fields. On first use it seeds the text from
 * buildDateString; later it points the wheels at the stored end date in spareIntB, spareIntD and
 * spareIntC, or at the start date when no end exists. A second click hides the panel.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class DrawScratchCardEndDateListener implements View.OnClickListener {
    final DrawScratchCardTemplate template;

    DrawScratchCardEndDateListener(final DrawScratchCardTemplate drawScratchCardTemplate) {
        this.template = drawScratchCardTemplate;
    }

    @Override
    public final void onClick(final View view) {
        if (!this.template.pickerShowing) {
            this.template.pageIndex = 2;
            this.template.popupLayout2.setVisibility(View.VISIBLE);
            // useDefaultDate is shared with the start-date listener, so only the first open of
            // either picker uses the default text.
            if (this.template.useDefaultDate) {
                this.template.buildDateString();
                this.template.endDateView.setText(this.template.dateText);
                this.template.inputEdit.setText(this.template.dateText);
                this.template.useDefaultDate = false;
            } else {
                this.template.endDateView.setText(this.template.endDateView.getText().toString());
                this.template.inputEdit.setText(this.template.endDateView.getText().toString());
                // spareIntB 0 means no end year is stored, so the start values seed the wheels
                // (year minus 1990, month minus 1). With both years 0 the wheels are not moved.
                if (this.template.spareIntB == 0 && this.template.pendingIndex != 0) {
                    this.template.yearWheel.a(this.template.pendingIndex - 1990);
                    this.template.monthWheel.a(this.template.spareIntA - 1);
                    this.template.dayWheel.a(this.template.pendingCount);
                } else if (this.template.spareIntB != 0) {
                    this.template.yearWheel.a(this.template.spareIntB - 1990);
                    this.template.monthWheel.a(this.template.spareIntD - 1);
                    this.template.dayWheel.a(this.template.spareIntC);
                }
            }
            this.template.pickerShowing = true;
            return;
        }
        this.template.popupLayout2.setVisibility(View.INVISIBLE);
        this.template.pickerShowing = false;
    }
}

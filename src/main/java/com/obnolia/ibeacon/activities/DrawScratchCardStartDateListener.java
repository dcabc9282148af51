/*
 * Toggles popupLayout2 for the start date. Opening sets pageIndex to 1 so
 * DrawScratchCardDatePickerCallback writes start fields. On first use it seeds the text from
 * buildDateString; later it points the wheels at pendingIndex, spareIntA and pendingCount, or at
 * the end date when no start exists. A second click hides the panel.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class DrawScratchCardStartDateListener implements View.OnClickListener {
    final DrawScratchCardTemplate template;

    DrawScratchCardStartDateListener(final DrawScratchCardTemplate drawScratchCardTemplate) {
        this.template = drawScratchCardTemplate;
    }

    @Override
    public final void onClick(final View view) {
        if (!this.template.pickerShowing) {
            this.template.pageIndex = 1;
            this.template.popupLayout2.setVisibility(View.VISIBLE);
            // useDefaultDate is shared with the end-date listener, so only the first open of
            // either picker uses the default text.
            if (this.template.useDefaultDate) {
                this.template.buildDateString();
                this.template.startDateView.setText(this.template.dateText);
                this.template.inputEdit.setText(this.template.dateText);
                this.template.useDefaultDate = false;
            } else {
                this.template.startDateView.setText(this.template.startDateView.getText().toString());
                this.template.inputEdit.setText(this.template.startDateView.getText().toString());
                // pendingIndex 0 means no start year is stored, so the end values seed the wheels
                // (year minus 1990, month minus 1). With both years 0 the wheels stay put.
                if (this.template.pendingIndex == 0 && this.template.spareIntB != 0) {
                    this.template.yearWheel.a(this.template.spareIntB - 1990);
                    this.template.monthWheel.a(this.template.spareIntD - 1);
                    this.template.dayWheel.a(this.template.spareIntC);
                } else if (this.template.pendingIndex != 0) {
                    this.template.yearWheel.a(this.template.pendingIndex - 1990);
                    this.template.monthWheel.a(this.template.spareIntA - 1);
                    this.template.dayWheel.a(this.template.pendingCount);
                }
            }
            this.template.pickerShowing = true;
            return;
        }
        this.template.popupLayout2.setVisibility(View.INVISIBLE);
        this.template.pickerShowing = false;
    }
}

/*
 * Toggles the shared date wheel panel for the end date. Opening sets templateIndex to 2 so
 * DrawBigWheelDatePickerCallback writes end fields. On first use it seeds the text from
 * buildDateString; later it repositions the wheels from the stored end date, or from the start
 * date if no end exists. A second click hides the panel.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class DrawBigWheelEndDateToggleListener implements View.OnClickListener {
    final DrawBigWheelTemplate template;

    DrawBigWheelEndDateToggleListener(final DrawBigWheelTemplate drawBigWheelTemplate) {
        this.template = drawBigWheelTemplate;
    }

    @Override
    public final void onClick(final View view) {
        if (!this.template.wheelPanelShown) {
            this.template.templateIndex = 2;
            this.template.wheelPanel.setVisibility(View.VISIBLE);
            // initialFlag is shared with the start-date toggle, so only the first open of either
            // picker takes the default text.
            if (this.template.initialFlag) {
                this.template.buildDateString();
                this.template.endDateView.setText(this.template.dateString);
                this.template.editInput.setText(this.template.dateString);
                this.template.initialFlag = false;
            } else {
                this.template.endDateView.setText(this.template.endDateView.getText().toString());
                this.template.editInput.setText(this.template.endDateView.getText().toString());
                // endYear 0 means no end date is stored, so the start values seed the wheels (year
                // minus 1990, month minus 1, day as stored). With both years 0 nothing is
                // repositioned.
                if (this.template.endYear == 0 && this.template.startYear != 0) {
                    this.template.yearWheel.a(this.template.startYear - 1990);
                    this.template.monthWheel.a(this.template.startMonth - 1);
                    this.template.dayWheel.a(this.template.startDay);
                } else if (this.template.endYear != 0) {
                    this.template.yearWheel.a(this.template.endYear - 1990);
                    this.template.monthWheel.a(this.template.endMonth - 1);
                    this.template.dayWheel.a(this.template.endDay);
                }
            }
            this.template.wheelPanelShown = true;
            return;
        }
        this.template.wheelPanel.setVisibility(View.INVISIBLE);
        this.template.wheelPanelShown = false;
    }
}

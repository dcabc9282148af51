/*
 * Toggles the shared date wheel panel for the start date. Opening sets templateIndex to 1 so
 * DrawBigWheelDatePickerCallback writes start fields. On first use it seeds the text from
 * buildDateString; later it repositions the wheels from the stored start date, or from the end
 * date if no start exists. A second click hides the panel.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class DrawBigWheelDateToggleListener implements View.OnClickListener {
    final DrawBigWheelTemplate template;

    DrawBigWheelDateToggleListener(final DrawBigWheelTemplate drawBigWheelTemplate) {
        this.template = drawBigWheelTemplate;
    }

    @Override
    public final void onClick(final View view) {
        if (!this.template.wheelPanelShown) {
            this.template.templateIndex = 1;
            this.template.wheelPanel.setVisibility(View.VISIBLE);
            // initialFlag is shared with the end-date toggle, so whichever picker opens first
            // seeds the default text and clears the flag for both.
            if (this.template.initialFlag) {
                this.template.buildDateString();
                this.template.startDateView.setText(this.template.dateString);
                this.template.editInput.setText(this.template.dateString);
                this.template.initialFlag = false;
            } else {
                this.template.startDateView.setText(this.template.startDateView.getText().toString());
                this.template.editInput.setText(this.template.startDateView.getText().toString());
                // startYear 0 means no start date is stored, so the end values seed the wheels
                // (year minus 1990, month minus 1, day as stored). With both years 0 the wheels
                // are left where they are.
                if (this.template.startYear == 0 && this.template.endYear != 0) {
                    this.template.yearWheel.a(this.template.endYear - 1990);
                    this.template.monthWheel.a(this.template.endMonth - 1);
                    this.template.dayWheel.a(this.template.endDay);
                } else if (this.template.startYear != 0) {
                    this.template.yearWheel.a(this.template.startYear - 1990);
                    this.template.monthWheel.a(this.template.startMonth - 1);
                    this.template.dayWheel.a(this.template.startDay);
                }
            }
            this.template.wheelPanelShown = true;
            return;
        }
        this.template.wheelPanel.setVisibility(View.INVISIBLE);
        this.template.wheelPanelShown = false;
    }
}

/*
 * Click handler for the end-date field that mirrors the begin-date listener. Opening the shared
 * popup sets dateTarget to 2 and initialises the wheels on the first pick. Otherwise it positions
 * the wheels at the stored end date, falling back to the begin date when no end year is set.
 * Clicking while the popup is shown hides it.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class SudokuEndDateClickListener implements android.view.View.OnClickListener {
    final DrawSudokuTemplate template;

    SudokuEndDateClickListener(DrawSudokuTemplate drawsudokutemplate) {
        this.template = drawsudokutemplate;
    }

    @Override
    public final void onClick(View view) {
        if (!template.datePickerShown) {
            template.dateTarget = 2;
            template.popupLayout2.setVisibility(View.VISIBLE);
            if (template.firstDatePick) {
                template.initDateWheels();
                template.endDateView.setInputText(template.selectedDate);
                template.selectedDateText.setText(template.selectedDate);
                template.firstDatePick = false;
            } else {
                template.endDateView.setInputText(template.endDateView.getText().toString());
                template.selectedDateText.setText(template.endDateView.getText().toString());
                // A zero year means no date has been picked; if neither date is set, the wheels
                // stay where they are.
                if (template.endYear == 0 && template.beginYear != 0) {
                    template.yearWheel.a(template.beginYear - 1990);
                    template.monthWheel.a(template.beginMonth - 1);
                    template.dayWheel.a(template.beginDay);
                } else if (template.endYear != 0) {
                    template.yearWheel.a(template.endYear - 1990);
                    template.monthWheel.a(template.endMonth - 1);
                    template.dayWheel.a(template.endDay);
                }
            }
            template.datePickerShown = true;
        } else {
            template.popupLayout2.setVisibility(View.INVISIBLE);
            template.datePickerShown = false;
        }
    }
}

/*
 * Click handler for the begin-date field that toggles the shared date-picker popup. Opening it
 * sets dateTarget to 1 so SudokuDatePickedListener writes to the begin date. On the first pick it
 * initialises the wheels; otherwise it positions them at the stored begin date, or at the end date
 * when no begin date has been chosen. A click while the popup is shown hides it and clears
 * datePickerShown.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class SudokuBeginDateClickListener implements android.view.View.OnClickListener {
    final DrawSudokuTemplate template;

    SudokuBeginDateClickListener(DrawSudokuTemplate drawsudokutemplate) {
        this.template = drawsudokutemplate;
    }

    @Override
    public final void onClick(View view) {
        if (!template.datePickerShown) {
            // 1 = begin date, 2 = end date
            template.dateTarget = 1;
            template.popupLayout2.setVisibility(View.VISIBLE);
            if (template.firstDatePick) {
                template.initDateWheels();
                template.beginDateView.setInputText(template.selectedDate);
                template.selectedDateText.setText(template.selectedDate);
                template.firstDatePick = false;
            } else {
                template.beginDateView.setInputText(template.beginDateView.getText().toString());
                template.selectedDateText.setText(template.beginDateView.getText().toString());
                if (template.beginYear == 0 && template.endYear != 0) {
                    // Wheels take zero-based indices: the year index is the year minus 1990 and
                    // the month index is the month minus 1, so 2016-03 gives 26 and 2. The day is
                    // stored as the wheel's own index, so it goes back unchanged.
                    template.yearWheel.a(template.endYear - 1990);
                    template.monthWheel.a(template.endMonth - 1);
                    template.dayWheel.a(template.endDay);
                } else if (template.beginYear != 0) {
                    template.yearWheel.a(template.beginYear - 1990);
                    template.monthWheel.a(template.beginMonth - 1);
                    template.dayWheel.a(template.beginDay);
                }
            }
            template.datePickerShown = true;
        } else {
            template.popupLayout2.setVisibility(View.INVISIBLE);
            template.datePickerShown = false;
        }
    }
}

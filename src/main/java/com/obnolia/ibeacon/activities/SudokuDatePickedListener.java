/*
 * Wheel-change callback for the Sudoku date picker. It reads the three wheels, refreshes the day
 * wheel for the chosen year and month, and formats the date as yyyy.MM.dd into selectedDate. It
 * then writes the date to the begin field when dateTarget is 1, and to the end field for any other
 * value. The field text, the popup's preview text and the stored year, month and day are updated
 * together; the date click listeners later use these to reposition the wheels.
 */
package com.obnolia.ibeacon.activities;

import android.util.Log;

final class SudokuDatePickedListener implements com.byl.datepicker.wheelview.c {
    final DrawSudokuTemplate template;

    SudokuDatePickedListener(DrawSudokuTemplate drawsudokutemplate) {
        this.template = drawsudokutemplate;
    }

    @Override
    public final void a() {
        // Wheel indices are zero-based: year index 26 is 2016, and month index 2 is March.
        int i = 1990 + template.yearWheel.f();
        int j = 1 + template.monthWheel.f();
        DrawSudokuTemplate.updateDayWheel(template, i, j);
        Object obj;
        Object obj1;
        // Month and day are zero-padded to two digits, so month index 2 and day index 4 give
        // 2016.03.05.
        if (1 + template.monthWheel.f() < 10)
            obj = (new StringBuilder()).append("0").append(1 + template.monthWheel.f()).toString();
        else
            obj = Integer.valueOf(1 + template.monthWheel.f());
        if (1 + template.dayWheel.f() < 10)
            obj1 = (new StringBuilder()).append("0").append(1 + template.dayWheel.f()).toString();
        else
            obj1 = Integer.valueOf(1 + template.dayWheel.f());
        template.selectedDate = (new StringBuilder()).append(1990 + template.yearWheel.f()).append(".").append(obj).append(".").append(obj1).toString();
        if (template.dateTarget == 1) {
            template.beginDateView.setInputText(template.selectedDate);
            template.selectedDateText.setText(template.selectedDate);
            template.beginYear = i;
            template.beginMonth = j;
            // The day is kept as the wheel index rather than the day of month, so the 5th is
            // stored as 4.
            template.beginDay = template.dayWheel.f();
            Log.i(DrawSudokuTemplate.TAG, (new StringBuilder()).append("begainY:").append(template.beginYear).toString());
            Log.i(DrawSudokuTemplate.TAG, (new StringBuilder()).append("begainM:").append(template.beginMonth).toString());
            Log.i(DrawSudokuTemplate.TAG, (new StringBuilder()).append("begainD:").append(template.beginDay).toString());
        } else {
            template.endDateView.setInputText(template.selectedDate);
            template.selectedDateText.setText(template.selectedDate);
            template.endYear = i;
            template.endMonth = j;
            template.endDay = template.dayWheel.f();
            Log.i(DrawSudokuTemplate.TAG, (new StringBuilder()).append("endY:").append(template.endYear).toString());
            Log.i(DrawSudokuTemplate.TAG, (new StringBuilder()).append("endM:").append(template.endMonth).toString());
            Log.i(DrawSudokuTemplate.TAG, (new StringBuilder()).append("endD:").append(template.endDay).toString());
        }
    }
}

/*
 * In a(), reads the year, month and day wheels and refreshes the day wheel for the chosen year and
 * month. It then builds a zero-padded year.month.day string. templateIndex 1 sends it to the
 * start-date fields, and any other value sends it to the end-date fields. The numbers stored here
 * are read back by the two date toggle listeners to reposition the wheels.
 */
package com.obnolia.ibeacon.activities;

import android.util.Log;

final class DrawBigWheelDatePickerCallback implements com.byl.datepicker.wheelview.c {
    final DrawBigWheelTemplate template;

    DrawBigWheelDatePickerCallback(final DrawBigWheelTemplate drawBigWheelTemplate) {
        this.template = drawBigWheelTemplate;
    }

    @Override
    public final void a() {
        // Year is the year wheel's f() plus 1990 and month is its f() plus 1; the toggle listeners
        // subtract the same offsets when restoring.
        final int year = this.template.yearWheel.f() + 1990;
        final int month = 1 + this.template.monthWheel.f();
        // updateDayWheel is called before the day wheel is read, so the day value below comes
        // after that call.
        this.template.updateDayWheel(year, month);
        final StringBuilder append = new StringBuilder().append(this.template.yearWheel.f() + 1990).append(".");
        Object monthPart;
        // Months below 10 get a leading zero: f() of 2 gives month 3, written 03, while f() of 10
        // gives 11 unchanged.
        if (this.template.monthWheel.f() + 1 < 10) {
            monthPart = "0" + (this.template.monthWheel.f() + 1);
        } else {
            monthPart = this.template.monthWheel.f() + 1;
        }
        final StringBuilder append2 = append.append(monthPart).append(".");
        Object dayPart;
        // The day uses the same padding, so f() of 0 becomes 01.
        if (1 + this.template.dayWheel.f() < 10) {
            dayPart = "0" + (1 + this.template.dayWheel.f());
        } else {
            dayPart = 1 + this.template.dayWheel.f();
        }
        this.template.dateString = append2.append(dayPart).toString();
        if (this.template.templateIndex == 1) {
            this.template.startDateView.setText(this.template.dateString);
            this.template.editInput.setText(this.template.dateString);
            this.template.startYear = year;
            this.template.startMonth = month;
            // The day is kept as the raw f() value, one below the number in the text, which is the
            // form the toggle listeners pass back to dayWheel.a().
            this.template.startDay = this.template.dayWheel.f();
            Log.i(DrawBigWheelTemplate.logTag, "begainY:" + this.template.startYear);
            Log.i(DrawBigWheelTemplate.logTag, "begainM:" + this.template.startMonth);
            Log.i(DrawBigWheelTemplate.logTag, "begainD:" + this.template.startDay);
            return;
        }
        // Any templateIndex other than 1 updates the end-date view and the end fields.
        this.template.endDateView.setText(this.template.dateString);
        this.template.editInput.setText(this.template.dateString);
        this.template.endYear = year;
        this.template.endMonth = month;
        this.template.endDay = this.template.dayWheel.f();
        Log.i(DrawBigWheelTemplate.logTag, "endY:" + this.template.endYear);
        Log.i(DrawBigWheelTemplate.logTag, "endM:" + this.template.endMonth);
        Log.i(DrawBigWheelTemplate.logTag, "endD:" + this.template.endDay);
    }
}

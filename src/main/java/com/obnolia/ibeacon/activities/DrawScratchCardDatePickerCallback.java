/*
 * In a(), reads the three wheels of DrawScratchCardTemplate, calls refreshDays for the chosen year
 * and month, and formats a zero-padded year.month.day string into dateText. pageIndex 1 sends the
 * text to the start-date view and stores pendingIndex, spareIntA and pendingCount. Any other value
 * sends it to the end-date view and stores spareIntB, spareIntD and spareIntC. The start and end
 * date listeners read these fields back to reposition the wheels.
 */
package com.obnolia.ibeacon.activities;

import android.util.Log;

final class DrawScratchCardDatePickerCallback implements com.byl.datepicker.wheelview.c {
    final DrawScratchCardTemplate template;

    DrawScratchCardDatePickerCallback(final DrawScratchCardTemplate drawScratchCardTemplate) {
        this.template = drawScratchCardTemplate;
    }

    @Override
    public final void a() {
        // Year is yearWheel.f() plus 1990 and month is monthWheel.f() plus 1; the date listeners
        // subtract the same offsets.
        final int year = this.template.yearWheel.f() + 1990;
        final int month = 1 + this.template.monthWheel.f();
        // refreshDays is static and takes the template; it runs before dayWheel is read below.
        DrawScratchCardTemplate.refreshDays(this.template, year, month);
        final StringBuilder append = new StringBuilder().append(this.template.yearWheel.f() + 1990).append(".");
        Object monthPart;
        // Months below 10 get a leading zero: f() of 8 gives month 9, written 09, while f() of 11
        // gives 12 as is.
        if (this.template.monthWheel.f() + 1 < 10) {
            monthPart = "0" + (this.template.monthWheel.f() + 1);
        } else {
            monthPart = this.template.monthWheel.f() + 1;
        }
        final StringBuilder append2 = append.append(monthPart).append(".");
        Object dayPart;
        // The day is padded the same way, so f() of 0 becomes 01.
        if (1 + this.template.dayWheel.f() < 10) {
            dayPart = "0" + (1 + this.template.dayWheel.f());
        } else {
            dayPart = 1 + this.template.dayWheel.f();
        }
        this.template.dateText = append2.append(dayPart).toString();
        if (this.template.pageIndex == 1) {
            this.template.startDateView.setText(this.template.dateText);
            this.template.inputEdit.setText(this.template.dateText);
            this.template.pendingIndex = year;
            this.template.spareIntA = month;
            // The day is stored as the raw f() value, one below the number in the text, matching
            // what the listeners pass to dayWheel.a().
            this.template.pendingCount = this.template.dayWheel.f();
            Log.i(DrawScratchCardTemplate.TAG2, "begainY:" + this.template.pendingIndex);
            Log.i(DrawScratchCardTemplate.TAG2, "begainM:" + this.template.spareIntA);
            Log.i(DrawScratchCardTemplate.TAG2, "begainD:" + this.template.pendingCount);
            return;
        }
        // Any pageIndex other than 1 writes to the end-date view and the end fields.
        this.template.endDateView.setText(this.template.dateText);
        this.template.inputEdit.setText(this.template.dateText);
        this.template.spareIntB = year;
        this.template.spareIntD = month;
        this.template.spareIntC = this.template.dayWheel.f();
        Log.i(DrawScratchCardTemplate.TAG2, "endY:" + this.template.spareIntB);
        Log.i(DrawScratchCardTemplate.TAG2, "endM:" + this.template.spareIntD);
        Log.i(DrawScratchCardTemplate.TAG2, "endD:" + this.template.spareIntC);
    }
}

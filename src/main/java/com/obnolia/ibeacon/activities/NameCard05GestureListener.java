/*
 * Turns taps on NameCardActivity05's card into a restore-color request on the activity's handler,
 * but only when the tap lands on a non-transparent pixel of cardBitmap. Both callbacks use the
 * same test and return true when they consumed the tap.
 */
package com.obnolia.ibeacon.activities;

import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class NameCard05GestureListener extends GestureDetector.SimpleOnGestureListener{
    final NameCardActivity05 activity;

    NameCard05GestureListener(NameCardActivity05 activity){
        this.activity = activity;
    }
    /**
     * GestureDetector calls onSingleTapConfirmed only when no second tap follows, so a double tap
     * needs this separate handler.
     */
    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        try {
            // Touch coordinates are truncated to ints and used as bitmap pixels. A tap outside the
            // bitmap makes getPixel throw; the exception is caught and the method returns false.
            if (activity.cardBitmap.getPixel((int)e.getX(), (int)e.getY()) != Color.TRANSPARENT) {
                // restore-color message
                activity.handler.removeMessages(2147483547);
                // The pending copy is removed just above, so only one restore message stays
                // queued.
                activity.handler.sendEmptyMessage(2147483547);
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e){
        try {
            if (activity.cardBitmap.getPixel((int)e.getX(), (int)e.getY()) != Color.TRANSPARENT) {
                // restore-color message
                activity.handler.removeMessages(2147483547);
                activity.handler.sendEmptyMessage(2147483547);
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}

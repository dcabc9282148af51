/*
 * Forwards every touch on its view to the activity's gestureDetector and always returns true, so
 * the view consumes the whole event stream.
 */
package com.obnolia.ibeacon.activities;

import android.view.MotionEvent;
import android.view.View;

final class NameCard05TouchListener implements View.OnTouchListener{
    final  NameCardActivity05 activity;

    NameCard05TouchListener(NameCardActivity05 activity){
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v,MotionEvent event){
        activity.gestureDetector.onTouchEvent(event);
        return true;
    }
}

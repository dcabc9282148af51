/*
 * Watches touches on a view of the template. It counts move events; on release it records the
 * touch Y and scroll position, and shows a dismiss dialog once the scroll view reaches the bottom
 * of captureFrame. It always returns false, so the event is not consumed and the view keeps its
 * own handling.
 */
package com.obnolia.ibeacon.activities;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

final class DrawBigWheelTouchListener implements View.OnTouchListener {
    final DrawBigWheelTemplate template;

    DrawBigWheelTouchListener(final DrawBigWheelTemplate drawBigWheelTemplate) {
        this.template = drawBigWheelTemplate;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Action codes 0, 2 and 1 are MotionEvent ACTION_DOWN, ACTION_MOVE and ACTION_UP.
        switch (motionEvent.getAction()) {
            case 0:
                Log.i(DrawBigWheelTemplate.logTag, "mLastY:event.getY()down" + motionEvent.getY());
                break;
            case 2:
                this.template.touchMoveCount++;
                break;
            case 1:
                Log.i(DrawBigWheelTemplate.logTag, "mLastY:event.getY()up" + motionEvent.getY());
                this.template.lastTouchY = (int) motionEvent.getY();
                // The move count resets on each release, so it only counts moves within one
                // gesture.
                this.template.touchMoveCount = 0;
                this.template.lastScrollY = this.template.scrollView.getScrollY();
                // Scrolled to the bottom of the content.
                if (this.template.lastScrollY >= this.template.captureFrame.getHeight() - template.scrollView.getHeight()) {
                    Log.i(DrawBigWheelTemplate.logTag, "mLastY:\u5230\u4e86" + this.template.lastScrollY);
                    // Example: captureFrame 2080 px tall in a 1000 px scroll view gives a
                    // threshold of 1080, so a scrollY of 1080 or more shows the dialog.
                    com.obnolia.ibeacon.utils.UiUtils.showDismissDialog(this.template);
                    break;
                }
                break;
            default:
                break;
        }
        return false;
    }
}

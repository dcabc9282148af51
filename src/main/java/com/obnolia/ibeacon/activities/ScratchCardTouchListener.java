/*
 * Touch listener on the scratch-card template's scroll area. It counts move events and, on
 * release, checks whether the scroll view has reached the bottom of the capture frame, showing the
 * dismiss dialog if so. It always returns false, so the event still reaches the view's own
 * handling.
 */
package com.obnolia.ibeacon.activities;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.obnolia.ibeacon.utils.UiUtils;

final class ScratchCardTouchListener implements android.view.View.OnTouchListener {
    final DrawScratchCardTemplate template;

    ScratchCardTouchListener(DrawScratchCardTemplate drawscratchcardtemplate) {
        this.template = drawscratchcardtemplate;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Action codes follow MotionEvent: 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is ACTION_MOVE.
        switch (event.getAction()) {
            case 0:
                Log.i(DrawScratchCardTemplate.TAG2, (new StringBuilder()).append("mLastY:event.getY()down").append(event.getY()).toString());
                break;

            case 2:
                template.spareIntE++;
                break;

            case 1:
                Log.i(DrawScratchCardTemplate.TAG2, (new StringBuilder()).append("mLastY:event.getY()up").append(event.getY()).toString());
                template.spareIntG = (int) event.getY();
                // The move count restarts at zero for each gesture.
                template.spareIntE = 0;
                // The bottom test compares scrollY with frame height minus viewport height; for
                // example, a 2000 px frame in an 800 px scroll view reaches it at scrollY 1200.
                template.spareIntF = template.scrollView.getScrollY();
                // scrolled to the bottom of the content
                if (template.spareIntF >= template.captureFrame.getHeight() - template.scrollView.getHeight()) {
                    Log.i(DrawScratchCardTemplate.TAG2, (new StringBuilder()).append("mLastY:\u5230\u4E86").append(template.spareIntF).toString());
                    UiUtils.showDismissDialog(template);
                }
                break;
        }
        return false;
    }
}

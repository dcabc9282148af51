/*
 * Touch listener on the Sudoku template's scroll area. It counts move events and, on release,
 * records the release position and scroll offset, then checks whether the scroll view has reached
 * the bottom of the capture frame, showing the dismiss dialog if so. Each step logs the
 * coordinates and heights involved. It always returns false, so scrolling and other view handling
 * still receive the event.
 */
package com.obnolia.ibeacon.activities;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.obnolia.ibeacon.utils.UiUtils;

final class SudokuTouchListener implements android.view.View.OnTouchListener {
    final DrawSudokuTemplate template;

    SudokuTouchListener(DrawSudokuTemplate drawsudokutemplate) {
        this.template = drawsudokutemplate;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Action codes follow MotionEvent: 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is ACTION_MOVE.
        switch (event.getAction()) {
            case 0:
                Log.i(DrawSudokuTemplate.TAG, (new StringBuilder()).append("mLastY:event.getY()down").append(event.getY()).toString());
                break;

            case 2:
                template.spareIntE++;
                Log.i(DrawSudokuTemplate.TAG, (new StringBuilder()).append("mLastY:event.getY()move").append(event.getY()).toString());
                break;

            case 1:
                Log.i(DrawSudokuTemplate.TAG, (new StringBuilder()).append("mLastY:event.getY()up").append(event.getY()).toString());
                template.spareIntG = (int) event.getY();
                // The move count restarts at zero on each release, so it counts moves per gesture.
                template.spareIntE = 0;
                // The bottom test compares this scroll offset with frame height minus viewport
                // height; for example, a 1500 px frame in a 900 px view reaches it at scrollY 600.
                template.spareIntF = template.scrollView.getScrollY();
                Log.i(DrawSudokuTemplate.TAG, (new StringBuilder()).append("mLastY:").append(template.spareIntF).toString());
                Log.i(DrawSudokuTemplate.TAG, (new StringBuilder()).append("mLastY:fl_DrawSudoku.getHeight() - osv.getHeight()").append(template.captureFrame.getHeight() - template.scrollView.getHeight()).toString());
                // scrolled to the bottom of the content
                if (template.spareIntF >= template.captureFrame.getHeight() - template.scrollView.getHeight()) {
                    Log.i(DrawSudokuTemplate.TAG, (new StringBuilder()).append("mLastY:\u5230\u4E86").append(template.spareIntF).toString());
                    UiUtils.showDismissDialog(template);
                }
                Log.i(DrawSudokuTemplate.TAG, (new StringBuilder()).append("mLastY:osv.getHeight()").append(template.scrollView.getHeight()).toString());
                Log.i(DrawSudokuTemplate.TAG, (new StringBuilder()).append("mLastY:fl_DrawSudoku.getHeight()").append(template.captureFrame.getHeight()).toString());
                break;
        }
        if (event.getAction() == 1) {
            int i = template.spareIntE;
        }
        return false;
    }
}

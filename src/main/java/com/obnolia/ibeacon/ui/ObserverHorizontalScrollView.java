/*
 * Watches global layout through layoutListener, which the constructor registers, and prepareLayout
 * takes the first child as contentView. Bounce and ease-back run on the handler: reset queues
 * message 1, and a finger lift queues message 0, both only once contentView is known.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroll view whose first child bounces towards the edge when reset (message 1 of
 * ObserverHorizontalScrollHandler) and eases back after a touch (message 0).
 */
public class ObserverHorizontalScrollView extends HorizontalScrollView {
    static final String TAG = "ObserverHorizontalScrollView";
    View contentView;
    int maxScrollOffset = -1;
    int contentWidth, viewWidth, bounceDistance;
    float releaseScrollX, currentScrollX;
    float dampingFactor = 0.8F;
    boolean autoScrollBack = true;
    boolean resetDone;
    int bounceDirection = 17;
    final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ObserverHorizontalLayoutListener(this);
    private final Handler handler = new ObserverHorizontalScrollHandler(this);

    public ObserverHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    static void prepareLayout(ObserverHorizontalScrollView view) {
        view.contentView = view.getChildAt(0);
    }

    final void initScroll() {
        reset();
    }

    public final void reset() {
        if (contentView != null) {
            resetDone = false;
            // Removing a pending message 1 first keeps repeated resets from queueing several
            // bounces.
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP && contentView != null) {
            handler.sendEmptyMessage(0);
        }
        // The event still goes to normal scroll handling, so dragging and flinging behave as
        // usual; message 0 is only added on the lift.
        return super.onTouchEvent(ev);
    }
}

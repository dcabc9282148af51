/*
 * A FrameLayout of two stacked children that, when expanded, lets a vertical drag scroll the whole
 * layout between scrollY 0 and maxScroll, the negative measured height. In that state it shows
 * child 1 and shifts child 0 one height upward. Interception decides when to take a drag from the
 * children: a downward pull when last settled at 0, an upward pull otherwise. onTouchEvent follows
 * the finger within that range; on release it flings or snaps to the nearer end through the
 * Scroller, which computeScroll advances each frame. scrollDirection records the end last targeted
 * and feeds interception.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class ScrollUpDownFrameLayout extends FrameLayout {
    private boolean expanded;
    /**
     * Negative, minus the measured height, and set in onLayout while expanded; scrollY is kept
     * within [maxScroll, 0].
     */
    private int maxScroll;
    private float lastScrollY;
    private String logTag = "ScrollUpDownFrameLayout";
    /**
     * Last screen coordinates, shared by intercept and touch handling so that each delta covers
     * one event.
     */
    private float lastRawY = -1;
    private float lastRawX = -1;
    /**
     * 1 after settling toward 0, 0 after settling toward maxScroll; starts at 1.
     */
    private int scrollDirection = 1;
    private Scroller scroller;
    /**
     * Fed every event handled by onTouchEvent while expanded, for the velocity at release.
     */
    private VelocityTracker velocityTracker = VelocityTracker.obtain();
    private int minFlingVelocity;
    private int maxFlingVelocity;

    public ScrollUpDownFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        velocityTracker = VelocityTracker.obtain();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // The expanded state takes effect in onLayout, hence the new layout pass.
        requestLayout();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the Scroller runs, jump to its current y and ask for another frame; this stops
        // once computeScrollOffset returns false.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No interception while collapsed, with fewer than two children, or while a settle is
        // still animating.
        if (!expanded || getChildCount() < 2 || !scroller.isFinished()) {
            return super.onInterceptTouchEvent(ev);
        }

        Log.i(logTag, "onInterceptTouchEvent ev.getAction():" + ev.getAction());

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawY = ev.getRawY();
                lastRawX = ev.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastRawY;
                float deltaX = ev.getRawX() - lastRawX;
                lastRawY = ev.getRawY();
                lastRawX = ev.getRawX();

                // scrollDirection 1 means the last settle went to scrollY 0. A downward pull is
                // then taken, unless child 1 is an EnabledCheck not at its top.
                if (scrollDirection == 1) {
                    if (getChildAt(1) instanceof EnabledCheck) {
                        if (((EnabledCheck) getChildAt(1)).isAtTop()) {
                            if (deltaY > 0) {
                                return true;
                            }
                        }
                    } else {
                        if (deltaY > 0) {
                            return true;
                        }
                    }
                } else {
                    // In the other state, take an upward move that is mostly vertical or has
                    // little horizontal travel. Example: deltaX 3 and deltaY -20 is taken; deltaX
                    // 30 and deltaY -10 is left to the children when the slop is under 30.
                    if (((Math.abs(deltaX) <= Math.abs(deltaY)) || Math.abs(deltaX) < ViewConfiguration.getTouchSlop()) && deltaY < 0) {
                        return true;
                    }
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (expanded) {
            getChildAt(1).setVisibility(VISIBLE);
            // Example: a measured height of 800 gives maxScroll -800, and child 0 is laid out 800
            // px above its frame position, so scrolling to -800 brings it into view.
            maxScroll = -getMeasuredHeight();
            Log.i(logTag, "maxScroll:" + -maxScroll + "  top:" + top);
            getChildAt(0).layout(left, getChildAt(0).getTop() + maxScroll, right, getChildAt(0).getBottom() + maxScroll);
        } else {
            // Collapsing resets the scroll and hides child 1.
            scrollTo(0, 0);
            if (getChildCount() > 1) {
                getChildAt(1).setVisibility(GONE);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!expanded || getChildCount() < 2) {
            return super.onTouchEvent(event);
        }

        Log.i(logTag, "onTouchEvent ev.getAction():" + event.getAction());

        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawY = event.getRawY();
                lastRawX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                lastScrollY = getScrollY();
                float deltaY = event.getRawY() - lastRawY;
                lastRawY = event.getRawY();
                lastRawX = event.getRawX();

                // scrollBy(-deltaY) would land on lastScrollY - deltaY, so deltaY is trimmed to
                // keep that inside the range. Example: maxScroll -800, scrollY -790, finger down
                // 30 gives -820, so deltaY becomes 10 and the view ends at -800.
                if (lastScrollY - deltaY < maxScroll) {
                    deltaY = lastScrollY - maxScroll;
                } else if (lastScrollY - deltaY > 0) {
                    deltaY = lastScrollY;
                }

                if (deltaY != 0) {
                    Log.i(logTag, "deltaY:" + deltaY);
                    scrollBy(0, (int) -deltaY);
                }

                break;
            case MotionEvent.ACTION_UP:
                lastScrollY = getScrollY();
                // Only a release strictly between the two ends starts a settle.
                if (lastScrollY > maxScroll && lastScrollY < 0) {
                    // Pixels per second, capped at maxFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int initialVelocity = (int) velocityTracker.getYVelocity();
                    Log.i(logTag, "initialVelocity:" + initialVelocity);
                    if (Math.abs(initialVelocity) > minFlingVelocity) {
                        // Keep the fling happening.
                        if (initialVelocity < 0) {
                            scroller.startScroll(0, (int) lastScrollY, 0, -(int) lastScrollY);
                            scrollDirection = 1;
                        } else {
                            scroller.startScroll(0, (int) lastScrollY, 0, maxScroll - (int) lastScrollY);
                            scrollDirection = 0;
                        }
                        postInvalidate();
                    } else if (lastScrollY < maxScroll / 2) {
                        scroller.startScroll(0, (int) lastScrollY, 0, maxScroll - (int) lastScrollY);
                        scrollDirection = 0;
                        postInvalidate();
                    } else {
                        scroller.startScroll(0, (int) lastScrollY, 0, -(int) lastScrollY);
                        scrollDirection = 1;
                        postInvalidate();
                    }
                }
                break;
        }
        // Every event is consumed while expanded, so the rest of the gesture keeps arriving here.
        return true;
    }
}

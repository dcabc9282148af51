/*
 * A ScrollView that adds an elastic overscroll: when a drag starts at the top or bottom edge and
 * pulls past it, the first child is shifted by half the finger travel and animated back on
 * release. It implements Readiness itself, reporting true while a gesture is in progress. It steps
 * aside entirely, passing events straight to ScrollView, while any registered Readiness listener
 * reports ready or while the image container's target image is in touch mode 1. originalBounds,
 * captured in onLayout, is the rest position used both for shifting and for restoring. Each scroll
 * change reposts a runnable so that it runs 300 ms after the last scroll.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import com.obnolia.ibeacon.listeners.Readiness;

import java.util.ArrayList;
import java.util.List;

public class ObserverScrollView extends ScrollView implements Readiness {

    /**
     * Consulted on every touch; if any reports ready, this view skips its own overscroll handling
     * and refuses to intercept while its scrollY is 0 or less.
     */
    private List<Readiness> scrollListeners = new ArrayList<>();
    private View contentView;
    private float lastTouchY;
    /**
     * Rest position of the content child, refreshed on every layout; offsets are applied to this
     * rectangle rather than to the current position, so shifts don't accumulate across move
     * events.
     */
    private Rect originalBounds = new Rect();
    private boolean startAtTop = false, startAtBottom = false;
    /**
     * contentMoved marks that the child was shifted and must be put back; touchActive is true from
     * ACTION_DOWN until UP or CANCEL and is what isReady reports.
     */
    private boolean contentMoved = false, touchActive;
    private AllFilterImageContainer imageContainer;

    public ObserverScrollView(Context context) {
        super(context);
    }

    public ObserverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObserverScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean isAtTop() {
        // Also true when the content's bottom already lies inside the visible range, so content
        // shorter than the view counts as being at both edges.
        return getScrollY() == 0 || contentView.getHeight() < getHeight() + getScrollY();
    }

    private boolean isAtBottom() {
        return contentView.getHeight() <= getHeight() + getScrollY();
    }

    public final void addScrollListener(Readiness listener) {
        scrollListeners.add(listener);
    }

    public final void setImageContainer(AllFilterImageContainer imageContainer) {
        this.imageContainer = imageContainer;
    }

    @Override
    public final boolean isReady() {
        return touchActive;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // contentView is only set in onFinishInflate; without a child there is nothing to shift.
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        }

        if (imageContainer != null && imageContainer.getTargetImage() != null && imageContainer.getTargetImage().getTouchMode() == 1) {
            return super.dispatchTouchEvent(ev);
        }

        for (Readiness scrollListener : scrollListeners) {
            if (scrollListener.isReady()) {
                return super.dispatchTouchEvent(ev);
            }
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchActive = true;
                // Edge state is sampled at finger-down, and the move branch compares against this
                // snapshot.
                startAtTop = isAtTop();
                startAtBottom = isAtBottom();
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (startAtTop || startAtBottom) {
                    int adv = (int) (ev.getY() - lastTouchY);
                    // Example: the drag started at the top and the finger went from y=100 to
                    // y=160, so adv=60 and the downward pull is performed. An upward move at the
                    // top is ignored unless the content also sits at the bottom.
                    boolean perform = startAtTop && adv > 0 || startAtBottom && adv < 0 || startAtBottom && startAtTop;
                    if (perform) {
                        // The compound assignment casts back to int, truncating: 61 becomes 30.
                        adv *= 0.5f;
                        contentView.layout(originalBounds.left, originalBounds.top + adv, originalBounds.right, originalBounds.bottom + adv);
                        contentMoved = true;
                    }
                } else {
                    // While the drag hasn't started at an edge, keep re-sampling, so a later pull
                    // is measured from where the scroll reached an edge.
                    lastTouchY = ev.getY();
                    startAtTop = isAtTop();
                    startAtBottom = isAtBottom();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (contentMoved) {
                    // The animation runs for 200 ms from the shifted top to the rest top, while
                    // the layout call below snaps the real bounds back at once.
                    TranslateAnimation animation = new TranslateAnimation(0, 0, contentView.getTop(), originalBounds.top);
                    animation.setDuration(200);
                    contentView.startAnimation(animation);
                    contentView.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
                    contentMoved = false;
                }
                // These flags are reset at the end of every gesture, with or without an overscroll.
                startAtTop = startAtBottom = false;
                touchActive = false;
                break;
        }

        // Every path ends in ScrollView's own handling, so normal scrolling still runs alongside
        // the shift.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onFinishInflate() {
        int count = getChildCount();
        if (count > 0) {
            // Only the first child is treated as the content.
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (imageContainer != null && imageContainer.getTargetImage() != null && imageContainer.getTargetImage().getTouchMode() == 1) {
            return false;
        }

        // Let a busy listener keep the touch while this view is scrolled to the top
        for (Readiness scrollListener : scrollListeners) {
            if (scrollListener.isReady()) {
                if (getScrollY() <= 0) {
                    return false;
                }
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (contentView != null) {
            originalBounds.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
        }
    }

    /**
     * Built with this view; onScrollChanged posts it.
     */
    Runnable scrollEndTask = new ObserverScrollRelayoutRunnable(this);

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Removing before reposting debounces the task: it runs once, 300 ms after the last scroll
        // change.
        removeCallbacks(scrollEndTask);
        postDelayed(scrollEndTask, 300);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}

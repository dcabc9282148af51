/*
 * Implements a horizontally swiped stack of five card views. Child 3 is the front card, children 2
 * and 1 sit shrunk and faded behind it, child 0 is fully transparent at the back, and child 4
 * waits off-screen to the left. onLayout sizes the cards and layoutChildren puts them at rest.
 * Touch moves set scrollOffset, and updateChildTransforms interpolates scale, alpha, rotation and
 * translation from it. On release, animateScroll runs a Scroller whose values computeScroll feeds
 * through the same transform code, then posts a CommonShiftRunnable carrying a target code;
 * setData and layout both schedule autoScrollTask.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.obnolia.ibeacon.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.nineoldandroids.view.ViewHelper;

/**
 * Needs at least five children and shows only the first five; the children that the scroll
 * transforms touch are cast to MyViewCommon.
 */
public class MySwitchViewCommon extends RelativeLayout {

    private static Handler handler = new Handler();
    private String logTag = "MySwitchViewCommon";
    private boolean debug = false;
    /**
     * Checked against 0 to block backward swipes, and reported to pageListener by setData.
     */
    int position = 0;
    private int itemLimit = 10;
    private int childCount;
    private MyViewCommon[] pages = new MyViewCommon[5];
    private int width;
    private int height;
    /**
     * itemWidth, itemHeight and verticalGap are derived in onLayout from the measured size; see
     * there for worked numbers.
     */
    private int itemWidth;
    private int verticalGap;
    private int itemHeight;
    private boolean pending = false;
    /**
     * Top margin of every card, chosen so the front card, shifted down by two gaps, ends up
     * vertically centred.
     */
    private int topOffset;
    private float downX;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    /**
     * Equals downX minus the current x, so it is positive when the finger moves left (forward) and
     * negative when it moves right (backward); while an animation runs it holds the Scroller's
     * current x instead.
     */
    private float scrollOffset;
    private Scroller scroller;
    private float itemRatio;
    /**
     * Stays -1 until the first animateScroll call; after that it is 0 for forward, 1 for backward
     * or 2 for scroll back.
     */
    int targetPosition = -1;

    List<Map<String, String>> dataList = new ArrayList<>();
    OnSwitchListener pageListener;
    DataLoadListener stateListener;

    /**
     * List size recorded by setData and passed to pageListener.
     */
    int dataSize;
    boolean firstLoad = true;

    public MySwitchViewCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.i(logTag, "MySwitchViewCommon()");
        // Swipe thresholds below use a quarter of this distance, with integer division.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        scroller = new Scroller(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.MySwitchViewCommonStyle);
        // Reads the first attribute of the styleable as the fraction of the view width that a card
        // occupies; it defaults to 0.85.
        itemRatio = typedArray.getFloat(0, 0.85f);
    }

    private void animateScroll(int scrolledX, int scrollTo, int target) {
        // A full card width always takes 600 ms, scaled linearly; for example itemWidth 612 and a
        // 306 px distance give 300 ms.
        int duration = (int) (600f / itemWidth * Math.abs(scrollTo));
        targetPosition = target;
        scroller.startScroll(scrolledX, 0, scrollTo, 0, duration);
        this.invalidate();
        // Posts the shift runnable to run once the scroll should have finished, carrying the same
        // target code.
        postDelayed(new CommonShiftRunnable(MySwitchViewCommon.this, target),
                duration);
    }

    final void layoutChildren() {
        // layoutReady starts true, and nothing in this class sets it false.
        if (layoutReady) {
            // Stops any running scroll, because computeScroll would otherwise keep overwriting the
            // rest transforms set below.
            scroller.abortAnimation();
            // update layout
            int childCount = getChildCount();

            if (childCount < 5) {
                throw new IllegalStateException("child counts less than 5!");
            }

            for (int i = 0; i < childCount; i++) {

                View curView = (View) getChildAt(i);
                // Children past the fifth take no part in the stack and are hidden.
                if (i >= 5) {
                    curView.setVisibility(View.GONE);
                    continue;
                }

                RelativeLayout.LayoutParams params = (LayoutParams) curView
                        .getLayoutParams();
                params.topMargin = topOffset;
                // Centres each card horizontally; all cards share the same box and differ only by
                // transforms.
                params.leftMargin = (width - itemWidth) / 2;
                params.width = itemWidth;
                params.height = itemHeight;
                curView.setLayoutParams(params);

                // The pivot is the bottom-right corner, so scaling and rotation keep that corner
                // fixed.
                ViewHelper.setPivotX(curView, itemWidth);
                ViewHelper.setPivotY(curView, itemHeight);

                // Children 0 and 1 share the back slot at 0.8 scale; only child 1 is visible, at
                // alpha 0.4.
                if (i == 0 || i == 1) {
                    ViewHelper.setScaleX(curView, 0.8f);
                    ViewHelper.setScaleY(curView, 0.8f);
                    if (i == 1) {
                        ViewHelper.setAlpha(curView, 0.4f);
                    } else {
                        ViewHelper.setAlpha(curView, 0f);
                    }
                    curView.setTranslationX(-itemWidth * 0.1f);
                    curView.setTranslationY(-itemHeight * 0.2f);
                    continue;
                }

                if (i == 2) {
                    ViewHelper.setScaleX(curView, 0.9f);
                    ViewHelper.setScaleY(curView, 0.9f);
                    ViewHelper.setAlpha(curView, 0.7f);
                    curView.setTranslationX(-itemWidth * 0.05f);
                    curView.setTranslationY(verticalGap - itemHeight * 0.1f);
                    continue;
                }
                if (i == 3) {
                    ViewHelper.setScaleX(curView, 1.0f);
                    ViewHelper.setScaleY(curView, 1.0f);
                    ViewHelper.setAlpha(curView, 0.99f);
                    curView.setTranslationX(0.0f);
                    curView.setTranslationY(verticalGap * 2);
                    continue;
                }
                if (i == 4) {
                    ViewHelper.setScaleX(curView, 1.0f);
                    ViewHelper.setScaleY(curView, 1.0f);
                    ViewHelper.setAlpha(curView, 0.99f);
                    // Child 4 is shifted one full view width to the left, off-screen, ready to
                    // slide in on a backward swipe.
                    curView.setTranslationX(-width);
                    curView.setTranslationY(verticalGap * 2);
                    continue;
                }
            }
            // Schedules autoScrollTask shortly after each layout pass that reaches this point.
            postDelayed(autoScrollTask, 50);
        }
    }

    Runnable autoScrollTask = new CommonBindRunnable(MySwitchViewCommon.this);

    /**
     * Maps scrollOffset to card transforms in two halves of a card width, then snaps cards to
     * their end states once the offset crosses the midpoint. translationChanged records a crossing
     * so the snap runs once per crossing.
     */
    private void updateChildTransforms() {
        boolean resetedTranslation = false;
        // Forward: only children 1 to 3 move, each morphing toward the rest state of the next slot
        // forward.
        if (scrollOffset > 0) { // go into
            for (int i = 0; i < getChildCount(); i++) {
                if (i == 0) {
                    continue;
                } else if (i == 4) {
                    continue;
                }
                MyViewCommon child = (MyViewCommon) getChildAt(i);
                // First half: only cards 2 and 3 rotate, reaching -5 and -10 degrees at the
                // midpoint.
                if (scrollOffset < itemWidth / 2.0f) {
                    ViewHelper.setPivotX(child, child.getWidth());
                    ViewHelper.setPivotY(child, child.getHeight());
                    // While a scroll back (target 2) returns below the midpoint, cards 1 to 3 are
                    // first reset to their rest transforms so the first-half rotations apply to an
                    // unmoved stack.
                    if (translationChanged && targetPosition == 2) {
                        if (debug) {
                            Log.i(logTag, "SCROLL_BACK fix translation gap");
                        }
                        if (i == 1) {
                            ViewHelper.setScaleX(child, 0.8f);
                            ViewHelper.setScaleY(child, 0.8f);
                            ViewHelper.setAlpha(child, 0.4f);
                            ViewHelper.setTranslationX(child, -itemWidth * 0.1f);
                            ViewHelper.setTranslationY(child, -itemHeight * 0.2f);
                        } else if (i == 2) {
                            ViewHelper.setRotation(child, -5f);
                            ViewHelper.setScaleX(child, 0.9f);
                            ViewHelper.setScaleY(child, 0.9f);
                            ViewHelper.setAlpha(child, 0.7f);
                            ViewHelper.setTranslationX(child, -itemWidth * 0.05f);
                            ViewHelper.setTranslationY(child, verticalGap - itemHeight * 0.1f);
                        } else if (i == 3) {
                            ViewHelper.setRotation(child, -10f);
                            ViewHelper.setAlpha(child, 0.99f);
                            ViewHelper.setTranslationX(child, 0);
                            ViewHelper.setTranslationY(child, verticalGap * 2);
                        }
                        if (i == 0) {
                            ViewHelper.setAlpha(child, 0.0f);
                        } else if (i == 1) {
                            ViewHelper.setAlpha(child, 0.4f);
                        } else if (i == 2) {
                            ViewHelper.setAlpha(child, 0.7f);
                        } else if (i == 3) {
                            ViewHelper.setAlpha(child, 0.99f);
                        } else if (i == 4) {
                            ViewHelper.setAlpha(child, 0.0f);
                        }
                        resetedTranslation = true;
                    }

                    if (i == 2) {
                        ViewHelper
                                .setRotation(child, -10f * scrollOffset
                                        / itemWidth);
                    } else if (i == 3) {
                        ViewHelper
                                .setRotation(child, -20f * scrollOffset
                                        / itemWidth);
                        ViewHelper.setAlpha(child,
                                0.99f);
                    }
                } else if (scrollOffset <= itemWidth) {

                    // Marks the crossing during a scroll back so the first half can reset the
                    // cards on the way down.
                    if (!translationChanged && targetPosition == 2) {
                        if (debug) {
                            Log.i(logTag, "mTranslationChanged :true");
                        }
                        translationChanged = true;
                    }
                    ViewHelper.setPivotX(child, child.getWidth());
                    ViewHelper.setPivotY(child, child.getHeight());
                    if (i == 0) {
                        ViewHelper.setAlpha(child, 0.8f
                                * (scrollOffset - itemWidth / 2.0f) / itemWidth);
                    }
                    // Card 1 becomes card 2. At t = 0.5, scale is 0.8 + 0.1 = 0.9, x is -0.1w +
                    // 0.05w = -0.05w, y is -0.2h + 0.1h + gap, and alpha is 0.7.
                    if (i == 1) {

                        ViewHelper.setScaleX(child, 0.8f + 0.2f
                                * (scrollOffset - itemWidth / 2.0f) / itemWidth);
                        ViewHelper.setScaleY(child, 0.8f + 0.2f
                                * (scrollOffset - itemWidth / 2.0f) / itemWidth);
                        ViewHelper.setTranslationX(child, -itemWidth
                                * 0.1f
                                + 0.05f
                                * itemWidth
                                * 2
                                * (scrollOffset - itemWidth / 2.0f)
                                / itemWidth);
                        ViewHelper.setTranslationY(child, -itemHeight
                                * 0.2f
                                + 2
                                * (itemHeight * 0.1f + verticalGap)
                                * (scrollOffset - itemWidth / 2.0f) / itemWidth);
                        ViewHelper.setAlpha(child, 0.4f + 0.6f * (scrollOffset - itemWidth / 2.0f) / itemWidth);

                    }
                    // Card 2 becomes the front card. At t = 0.5, rotation is 0, scale is 1.0, x is
                    // 0, y is 2 * gap and alpha is 1.0.
                    if (i == 2) {
                        ViewHelper
                                .setRotation(child, (-5f) - (-10f)
                                        * (scrollOffset - itemWidth / 2.0f)
                                        / itemWidth);
                        ViewHelper.setScaleX(child, 0.9f + 0.2f
                                * (scrollOffset - itemWidth / 2.0f) / itemWidth);
                        ViewHelper.setScaleY(child, 0.9f + 0.2f
                                * (scrollOffset - itemWidth / 2.0f) / itemWidth);
                        ViewHelper.setTranslationX(child, -itemWidth
                                * 0.05f
                                + 0.05f
                                * itemWidth
                                * 2
                                * (scrollOffset - itemWidth / 2.0f)
                                / itemWidth);
                        ViewHelper.setTranslationY(child, verticalGap
                                - itemHeight
                                * 0.1f
                                + 2
                                * (itemHeight * 0.1f + verticalGap)
                                * (scrollOffset - itemWidth / 2.0f) / itemWidth);
                        ViewHelper.setAlpha(child, 0.7f + 0.6f * (scrollOffset - itemWidth / 2.0f) / itemWidth);
                    } else if (i == 3) {
                        // Card 3 straightens and slides left by (width + itemWidth) / 2 at offset
                        // = itemWidth, putting its left edge at -itemWidth, while its alpha falls
                        // to 0.
                        ViewHelper.setRotation(child,-10f
                                - (-20f) * (scrollOffset - itemWidth / 2.0f)
                                / itemWidth);
                        ViewHelper.setTranslationX(child, 2
                                * (itemWidth / 2.0f - scrollOffset)
                                * (width / 2.0f + itemWidth / 2.0f) / itemWidth);
                        ViewHelper.setAlpha(child,
                                1.0f
                                        - 2
                                        * (scrollOffset - itemWidth / 2.0f)
                                        / itemWidth);
                    }

                } else {
                    // Past one full card width the transforms stay as they were.
                    return;
                }

            }
        } else if (scrollOffset <= 0) { // scroll previous
            // There is no previous page at position 0, so backward drags move nothing.
            if (position == 0) {
                return;
            }
            for (int i = 0; i < childCount; i++) {
                // Backward: children 2 to 4 move, each retreating to the rest state of the slot
                // behind it while card 4 slides in.
                if (i == 0 || i == 1) {
                    continue;
                }

                MyViewCommon child = (MyViewCommon) getChildAt(i);
                ViewHelper.setPivotX(child, child.getWidth());
                ViewHelper.setPivotY(child, child.getHeight());

                if (Math.abs(scrollOffset) < itemWidth / 2.0f) {
                    // Unlike the forward case, this sets the flag on any backward first-half
                    // frame, so the second half always snaps once.
                    if (!translationChanged) {
                        if (debug) {
                            Log.i(logTag, "mTranslationChanged :true");
                        }
                        translationChanged = true;
                    }
                    // Card 4 slides in. At offset = -itemWidth/2, x is -width + width = 0, alpha
                    // is 1 and rotation is -10 degrees.
                    if (i == 4) {
                        ViewHelper.setRotation(child, 20f
                                * scrollOffset / itemWidth);
                        ViewHelper.setTranslationX(child, -width
                                - 2f * scrollOffset * width
                                / itemWidth);
                        ViewHelper.setAlpha(child, -2f * scrollOffset / itemWidth);
                    } else if (i == 3) {
                        // Card 3 retreats to card 2's slot. At offset = -itemWidth/2, scale is
                        // 0.9, x is -0.05w, y is gap - 0.1h and alpha is 0.7.
                        ViewHelper.setRotation(child, 10f
                                * scrollOffset / itemWidth);
                        ViewHelper.setScaleX(child,
                                1 + 0.2f * scrollOffset / itemWidth);
                        ViewHelper.setScaleY(child,
                                1 + 0.2f * scrollOffset / itemWidth);
                        ViewHelper.setTranslationX(child, itemWidth
                                * 0.05f * 2f * scrollOffset / itemWidth);
                        ViewHelper.setTranslationY(child, verticalGap * 2
                                + (itemHeight * 0.1f + verticalGap) * 2f
                                * scrollOffset / itemWidth);
                        ViewHelper.setAlpha(child, 1.0f +  0.6f * scrollOffset / itemWidth);

                    } else if (i == 2) {
                        // Card 2 retreats to card 1's slot: scale 0.8, x -0.1w, y -0.2h and alpha
                        // 0.4 at the midpoint.
                        ViewHelper.setScaleX(child, 0.9f + 0.2f * scrollOffset
                                / itemWidth);
                        ViewHelper.setScaleY(child, 0.9f + 0.2f * scrollOffset
                                / itemWidth);
                        ViewHelper.setTranslationX(child, -itemWidth * 0.05f + itemWidth
                                * 0.05f * 2f * scrollOffset / itemWidth);
                        ViewHelper.setTranslationY(child, verticalGap - itemHeight * 0.1f
                                + (itemHeight * 0.1f + verticalGap) * 2f
                                * scrollOffset / itemWidth);
                        ViewHelper.setAlpha(child,0.7f + 0.6f * scrollOffset / itemWidth);
                    } else if (i == 1) {
                        ViewHelper.setAlpha(child, 0.4f + 0.8f * scrollOffset
                                / itemWidth);
                    }
                } else {
                    // Second half: positions are fixed, and only rotations unwind back to 0.
                    if (debug) {
                        Log.i(logTag, "mTranslationChanged:"
                                + translationChanged);
                    }
                    // Pins every card to its end slot once, since the first-half formulas stop at
                    // the midpoint values.
                    if (translationChanged) {
                        if (debug) {
                            Log.i(logTag, "SCROLL_PREVIOUS fix translation gap");
                        }
                        if (i == 1) {
                            ViewHelper.setAlpha(child, 0.0f);
                        } else if (i == 2) {
                            ViewHelper.setScaleX(child, 0.8f);
                            ViewHelper.setScaleY(child, 0.8f);
                            ViewHelper.setAlpha(child, 0.4f);
                            ViewHelper.setTranslationX(child, -itemWidth * 0.1f);
                            ViewHelper.setTranslationY(child, -itemHeight * 0.2f);
                        } else if (i == 3) {
                            ViewHelper.setRotation(child, -5f);
                            ViewHelper.setScaleX(child, 0.9f);
                            ViewHelper.setScaleY(child, 0.9f);
                            ViewHelper.setAlpha(child, 0.7f);
                            ViewHelper.setTranslationX(child, -itemWidth * 0.05f);
                            ViewHelper.setTranslationY(child, verticalGap - itemHeight * 0.1f);
                        } else if (i == 4) {
                            ViewHelper.setRotation(child, -10f);
                            ViewHelper.setAlpha(child, 0.99f);
                            ViewHelper.setTranslationX(child, 0);
                            ViewHelper.setTranslationY(child, verticalGap * 2);
                        }
                        resetedTranslation = true;
                    }
                    if (debug) {
                        Log.i(logTag, "resetedTranslation:" + resetedTranslation);
                    }
                    // Rotation reaches 0 at offset = -itemWidth; this uses integer itemWidth / 2.
                    if (i == 3) {
                        ViewHelper.setRotation(child, -5f
                                + (10f)
                                * (-scrollOffset - itemWidth / 2) / itemWidth);
                    } else if (i == 4) {
                        ViewHelper.setRotation(child, -10f
                                + (20f)
                                * (-scrollOffset - itemWidth / 2) / itemWidth);
                    }
                }
            }
        }
        // The flag is cleared only after the loop, so every card in the same pass gets its snap.
        if (resetedTranslation) {
            if (debug) {
                Log.i(logTag, "mTranslationChanged :false");
            }
            translationChanged = false;
        }
    }

    public final int getItemWidth() {
        return itemWidth;
    }

    public final void setPageListener(
            OnSwitchListener listener) {
        pageListener = listener;
    }

    public final void setStateListener(DataLoadListener listener) {
        stateListener = listener;
    }

    /**
     * Uses the caller's list directly and reorders it in place. For example [A, B, C] becomes [C,
     * A, B]; lists of zero or one item are left unchanged.
     */
    public final void setData(List<Map<String, String>> list) {
        dataList = list;
        // move the last item to the front
        List<Map<String, String>> temp = dataList;
        int count = temp.size();
        if (count > 1) {
            Map<String, String> takeOut = temp.remove(--count);
            temp.add(0, takeOut);
        }
        dataSize = list.size();
        if (pageListener != null)
            pageListener.onSwitched(position, dataSize);
        // Drops any pending run before reposting, so quick repeated calls lead to one run 100 ms
        // after the last call.
        removeCallbacks(autoScrollTask);
        postDelayed(autoScrollTask, 100);
    }

    final void finishFirstLoad() {
        firstLoad = false;
    }

    /**
     * Runs autoScrollTask at once on the calling thread instead of posting it.
     */
    final void bindados() {
        autoScrollTask.run();
    }

    public final int getItemHeight() {
        return itemHeight;
    }

    @Override
    public void computeScroll() {
        // While the Scroller is running, each frame writes its x into scrollOffset, reapplies the
        // transforms and requests another frame.
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrX();
            updateChildTransforms();
            postInvalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears both listeners so that runnables still posted do not call them after detach.
        pageListener = null;
        stateListener = null;
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Records the start here, because once a child consumes ACTION_DOWN this view's
                // onTouchEvent never sees it.
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset = downX - event.getX();
                // Takes over the gesture from the children after a small horizontal move; for
                // example, a touchSlop of 24 gives 6 px.
                if (Math.abs(scrollOffset) >= touchSlop / 4) {
                    return true;
                }
                break;

        }
        return false;
    }

    boolean layoutReady = true;
    private boolean translationChanged;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed) {
            Log.i(logTag, "onLayout");
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            itemWidth = (int) (width * itemRatio);
            itemHeight = (int) (itemWidth * 1.625f);
            verticalGap = (height - itemHeight) / 12;
            childCount = getChildCount();
            topOffset = (height - itemHeight) / 2 - verticalGap * 2;
            Log.i(logTag, "mWidth:" + width + "  mHeight:" + height);
            layoutChildren();
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The tracker is obtained lazily and released only on the swipe path of ACTION_UP.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        long dTime = System.currentTimeMillis();
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset = downX - event.getX();
                // Moves below the threshold leave the cards alone, so small jitters do not shift
                // them.
                if (Math.abs(scrollOffset) >= touchSlop / 4)
                    updateChildTransforms();
                break;
            case MotionEvent.ACTION_UP:
                long uTime = System.currentTimeMillis();
                if (Math.abs(downX - event.getX()) < touchSlop / 4
                        && (uTime - dTime < 300)) {
                    // A near-stationary release counts as a click on the front card, child 3.
                    getChildAt(3).performClick();
                    Log.i(logTag, "action_up goto click event");
                } else {
                    int xVelocity;
                    // With units of 1000, the velocity is in pixels per second; a negative value
                    // means the finger moved left.
                    velocityTracker.computeCurrentVelocity(1000);
                    xVelocity = (int) velocityTracker.getXVelocity();
                    // Forward when the fling is faster than 600 px/s leftward or the drag passed
                    // two thirds of a card width.
                    boolean rollLeft = (xVelocity < -600 || (scrollOffset > itemWidth * 2 / 3));
                    if (rollLeft) {
                        if (scroller.isFinished()) {

                            // Animates the remaining distance to a full card width; for example,
                            // offset 450 with itemWidth 612 scrolls 162 more.
                            int dis = itemWidth - (int) scrollOffset;
                            animateScroll((int) scrollOffset, dis, 0);
                        }
                    } else if (position != 0
                            && (xVelocity > 600 || scrollOffset < -itemWidth / 3)) {
                        if (scroller.isFinished()) {
                            // Backward needs a page before this one plus a fast rightward fling or
                            // a drag past a third of a card; it animates to -itemWidth.
                            int dis = -itemWidth - (int) scrollOffset;
                            animateScroll((int) scrollOffset, dis, 1);
                        }

                    } else if ((scrollOffset >= 0 || position != 0)
                            && scroller.isFinished()) {
                        // Otherwise it animates back to 0, except for a backward drag at position
                        // 0, where nothing moved.
                        Log.i(logTag, "scroll back->mscrolledx:" + scrollOffset);
                        animateScroll((int) scrollOffset, -(int) scrollOffset,
                                2);
                    }

                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                }
                // Reset after animateScroll has taken the value; from here the Scroller drives
                // scrollOffset through computeScroll.
                scrollOffset = 0;
                downX = 0;
                break;

        }
        // Always consumes the event so the rest of the gesture keeps arriving here.
        return true;
    }

}

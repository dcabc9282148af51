/*
 * Turns a row into a swipe-to-reveal item: the layout scrolls its own content left by up to the
 * measured width of its second child, uncovering that child. onInterceptTouchEvent claims a
 * horizontal drag and stops the parent from intercepting. onTouchEvent moves the content with
 * scrollTo and, on release, starts the Scroller toward fully open or back to zero, and
 * computeScroll applies each animation step. onMeasure takes the reveal width from the second
 * child that onFinishInflate stored, so both must run before touches arrive.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class MySwipeLayout extends LinearLayout {
	private Scroller scroller;
	private float downX;

	private float moveDeltaX;
	private int touchSlop;
	/**
	 * Fling threshold in pixels per second; a leftward release faster than this opens the row
	 * whatever its position.
	 */
	private final double maxFlingVelocity = 800.0;
	private VelocityTracker velocityTracker;
	private boolean isDragging;
	/**
	 * Scroll position at ACTION_DOWN; drags and the reveal-area tap check are measured from it.
	 */
	private int scrolledX;
	private View firstChild;
	private View secondChild;
	private String tag = "MySwipeLayout";
	/**
	 * Maximum scroll, equal to the second child's measured width; zero until onMeasure has run.
	 */
	private int dragDistance;

	public MySwipeLayout(Context context) {
		this(context, null);
	}

	public MySwipeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MySwipeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		setWillNotDraw(false);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		Log.i(tag, "onFinishInflate");
		firstChild = getChildAt(0);
		secondChild = getChildAt(1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isDragging = false;
			scroller.abortAnimation(); // 如果在动画的过程中，down 将会取消动画。
			// Reset the pointer
			downX = ev.getX();

			scrolledX = getScrollX();
			Log.i(tag, "onInterceptTouchEvent scrolledx:" + scrolledX);
			break;

		case MotionEvent.ACTION_MOVE:
			moveDeltaX = downX - ev.getX();
			// touchSlop / 4 is integer division, so a scaled slop of 16 px starts a drag after 4
			// px of travel in either direction; returning true takes the rest of the gesture away
			// from the children.
			if (!isDragging && Math.abs(moveDeltaX) >= touchSlop / 4) {
				getParent().requestDisallowInterceptTouchEvent(true);
				Log.i("roger", "ACTION_MOVE true");
				isDragging = true;
				return true;
			} else {
				if (isDragging) {
					getParent().requestDisallowInterceptTouchEvent(true);
					return true;
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			Log.i("roger", "onInterceptTouchEvent ACTION_UP true");
			// Only when the row was open at ACTION_DOWN: a release whose x, less the view's left
			// edge on screen, lies within dragDistance of the right edge clicks the second child.
			// Example: width 1080, dragDistance 200, left 0 and x 950 give 130 < 200, so it
			// clicks.
			if (scrolledX > 0) {
				int location[] = { 0, 0 };
				getLocationOnScreen(location);
				Log.i(tag, "left:" + location[0] + " top:" + location[1]
						+ " event.getX():" + ev.getX());
				if (getWidth() - (ev.getX() - location[0]) < dragDistance) {
					Log.i(tag, "getChildAt(1).performClick()");
					getChildAt(1).performClick();
					isDragging = false;
					return true;
				}
			}
			if (isDragging) {
				isDragging = false;
				return true;
			}
			break;

		default:
			break;
		}
		Log.i("roger", "default");
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		dragDistance = secondChild.getMeasuredWidth();

		Log.i(tag, "onMeasure dragDistance:" + dragDistance);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		long start = System.currentTimeMillis();
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (scroller.isFinished()) {
				downX = event.getX();
				scrolledX = getScrollX();
				Log.i(tag, "ACTION_DOWN scrolledx:" + scrolledX);
				// A touch that lands on an open row closes it at once when no animation is
				// running.
				if (scrolledX != 0) {
					scrollTo(0, getScrollY());
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (isDragging) {
				moveDeltaX = event.getX() - downX;
				// moveDeltaX is positive when the finger moves right, so subtracting it from the
				// start scroll opens the row on a left drag; frames that would reach 0 or
				// dragDistance are dropped, which leaves the last in-range position.
				if (scrolledX - moveDeltaX < dragDistance
						&& scrolledX - moveDeltaX > 0) {
					scrollTo(scrolledX - (int) moveDeltaX, 0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			Log.i(tag, "ACTION_UP");
			long end = System.currentTimeMillis();
			if (Math.abs(downX - event.getX()) < touchSlop / 4
					&& (end - start) < 300) {
				performClick();
				Log.i(tag, "action_up goto click event");
			} else {

				velocityTracker.computeCurrentVelocity(1000);
				int xVelocity = (int) velocityTracker.getXVelocity();
				int scrollx = getScrollX();
				getScaleX();
				// Opens on a left fling beyond 800 px/s, or when at least two thirds of the reveal
				// width already shows; with dragDistance 300 that is from scroll 200 on.
				boolean shouldScrollToLeft = xVelocity < -maxFlingVelocity
						|| getScrollX() >= dragDistance * 2 / 3.0F;
				if (shouldScrollToLeft) {
					// 滚动的时间与滚动的距离宽度成比例
					if (scroller.isFinished()) {
						Log.i(tag, "shouldScrollToLeft");
						// Duration scales with the remaining distance, 600 ms for a full width:
						// dragDistance 300 from scroll 150 gives 300 ms.
						int scrollduration = (int) (600.0F / dragDistance * Math
								.abs(dragDistance - scrollx));
						scroller.startScroll(scrollx, 0,
								dragDistance - scrollx, 0, scrollduration);
						invalidate();
					} else {
						Log.i(tag, "shouldScrollToLeft isFinished");
					}
				} else {
					// 滚动的时间与滚动的距离宽度成比例
					if (scroller.isFinished()) {
						Log.i(tag, "shouldScrollBack");
						int scrollduration = (int) (600.0F / dragDistance * Math
								.abs(0 - scrollx));
						scroller.startScroll(scrollx, 0, 0 - scrollx, 0,
								scrollduration);
						invalidate();
					} else {
						Log.i(tag, "shouldScrollBack isFinished");
					}
				}

				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
			}

			moveDeltaX = 0;
			downX = 0;
			// Ends the gesture by letting the parent intercept touches again.
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		return true;
	}

}

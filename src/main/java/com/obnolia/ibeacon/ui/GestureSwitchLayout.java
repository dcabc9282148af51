/*
 * Frame layout that swaps which of its first two children is shown in response to a two-finger
 * pinch. Multi-finger moves are intercepted from the children. onTouchEvent compares the current
 * finger span with the span captured at the first multi-finger move. Spreading to 1.5 times or
 * pinching to 0.67 times flips activeIndex and notifies the listener. The change is then handed to
 * child 0 if it implements SwitchAnimation; otherwise visibility is toggled directly. Index 0
 * shows child 1 and index 1 shows child 0, and onLayout restores that pairing. The switched flag
 * limits each gesture to one switch until ACTION_UP.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

//手势切换布局
public class GestureSwitchLayout extends FrameLayout {
	private com.polites.android.y startTracker = new com.polites.android.y();
	private com.polites.android.y currentTracker = new com.polites.android.y();
	/**
	 * Zero means no baseline span yet. The baseline is captured on the first multi-pointer move
	 * and cleared on ACTION_UP.
	 */
	private float startDistance;
	private float currentDistance;
	private int activeIndex;
	private boolean switched;
	private OnIndexChangedListener switchListener;
	private static final String logTag = GestureSwitchLayout.class.getSimpleName();

	public GestureSwitchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	 
	public final void setSwitchListener(OnIndexChangedListener switchListener) {
		this.switchListener = switchListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		Log.i(logTag, "onInterceptTouchEvent ev.getPointerCount():"+ event.getPointerCount() + "  event.getAction():" + event.getAction());
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Only multi-pointer moves are taken from the children, so single-finger touches still
			// reach them.
			return event.getPointerCount() > 1;
		} else
			return super.onInterceptTouchEvent(event);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Children 0 and 1 are used below without checks, so a layout with fewer than two children
		// is rejected.
		if (changed && getChildCount() < 2) {
			throw new IllegalStateException("此控件必须包含两个以上的view");
		}
		if (activeIndex == 0) {
			getChildAt(1).setVisibility(View.VISIBLE);
			getChildAt(0).setVisibility(View.INVISIBLE);
		} else if (activeIndex == 1) {
			getChildAt(0).setVisibility(View.VISIBLE);
			getChildAt(1).setVisibility(View.INVISIBLE);
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			switched = false;
			startDistance = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				// For example, a 200 px baseline span switches at 300 px (ratio 1.5) when
				// spreading, or at 134 px (ratio 0.67) when pinching.
				if (startDistance == 0) {
					startTracker.a(event);
					startDistance = startTracker.b();
				} else if (!switched) {
					currentTracker.a(event);
					currentDistance = currentTracker.b();
					if ((currentDistance / startDistance) >= 1.5f && activeIndex == 1) {
						switched = true;
						Log.i(logTag, "scaleUp");
						activeIndex = 0;
						if (switchListener != null) {
							switchListener.onIndexChanged(0);
						}
						if (getChildAt(0) instanceof SwitchAnimation) {
							((SwitchAnimation) getChildAt(0)).switchOut(getChildAt(1));
						} else {
							getChildAt(0).setVisibility(View.INVISIBLE);
							getChildAt(1).setVisibility(View.VISIBLE);
						}

					} else if ((currentDistance / startDistance) <= .67f && activeIndex == 0) {
						switched = true;
						Log.i(logTag, "scaleDown");
						activeIndex = 1;
						if (switchListener != null) {
							switchListener.onIndexChanged(1);
						}
						if (getChildAt(0) instanceof SwitchAnimation) {
							((SwitchAnimation) getChildAt(0)).switchIn(getChildAt(1));
						} else {
							getChildAt(1).setVisibility(View.GONE);
							getChildAt(0).setVisibility(View.VISIBLE);
						}
					}
				}
			}
			break;

		default:
			break;
		}
		// Consuming every event keeps the stream coming, including the ACTION_UP that resets the
		// gesture.
		return true;
	}
}

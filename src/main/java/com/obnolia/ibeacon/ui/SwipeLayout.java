/*
 * A row layout holding a content child and an action child. The action child is hidden after
 * inflation, and touch events go to the bx helper in dragHelper, which is built with a
 * SwipeDragCallback for this layout. onMeasure refreshes actionWidth on every pass.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.support.v4.view.cc;
import android.support.v4.widget.bx;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class SwipeLayout extends LinearLayout {
	bx dragHelper;
	View contentView;
	View actionView;
	int actionWidth;
	int slideOffset;

	private final double flingThreshold = 800;

	public SwipeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		dragHelper = bx.a(this, new SwipeDragCallback(this));
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		if (dragHelper.f()) {
			cc.c(this);
		}
	}

	@Override
	protected void onFinishInflate() {
		// Requires at least two children, with the content view first and the action view second.
		contentView = getChildAt(0);
		actionView = getChildAt(1);
		actionView.setVisibility(View.GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Intercepts whenever dragHelper.a accepts the event, taking the gesture from the
		// children; otherwise LinearLayout decides.
		return dragHelper.a(event) ? true : super.onInterceptTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Read on every measure pass. A GONE action view is measured here, as the row skips it.
		if (actionView.getVisibility() == View.GONE) {
			measureChild(actionView, widthMeasureSpec, heightMeasureSpec);
		}
		actionWidth = actionView.getMeasuredWidth();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event reaches dragHelper.b, and returning true keeps the rest of each gesture
		// coming to this layout.
		dragHelper.b(event);
		return true;
	}
}

/*
 * Drag callback for a SwipeLayout that accepts only its content and action views and clamps their
 * horizontal positions. Moving either view offsets the other by the same dx. On release it picks
 * an open position of minus actionWidth or a closed position of 0 and passes it to dragHelper.
 */
package com.obnolia.ibeacon.ui;

import android.view.View;

final class SwipeDragCallback extends android.support.v4.widget.ca
{

    final SwipeLayout swipeLayout;

    SwipeDragCallback(SwipeLayout layout)
    {
    	this.swipeLayout=layout;
    }

    SwipeDragCallback(SwipeLayout layout, byte b)
    {
        this(layout);
    }

    public final boolean a(View view)
    {
        return view == this.swipeLayout.contentView || view == swipeLayout.actionView;
    }

    public final int a(View view, int left)
    {
        int clampedValue = 0;
        if(view ==this. swipeLayout.contentView)
        {
            // Example: with padding 0 and actionWidth 120, left -200 clamps to -120 and left 30
            // clamps to 0.
            clampedValue = Math.min(Math.max(-swipeLayout.getPaddingLeft() - swipeLayout.actionWidth, left), 0);
        } else
        {
        	// Base is the content's right edge; the action view is kept between base minus
        	// actionWidth and base plus right padding.
        	clampedValue = swipeLayout.getPaddingLeft() + swipeLayout.contentView.getMeasuredWidth();
        	int min = clampedValue - swipeLayout.actionWidth;
        	int max = clampedValue + swipeLayout.getPaddingRight();
            clampedValue = Math.min(Math.max(left, min), max);
        }
        return clampedValue;
    }

    public final int c(View view)
    {
        return swipeLayout.actionWidth;
    }

    public final void a(View view, float xvel, float yvel)
    {
        super.a(view, xvel, yvel);
        // Flings decide first, above 800 closing and below -800 opening; otherwise half the action
        // width decides, so a width of 120 opens at slideOffset -60 or less.
        boolean needOpen = true;
        if(xvel > 800F)
        {
            needOpen = false;
        } else
        if(xvel < -800F)
        {
            needOpen = true;
        } else
        if(swipeLayout. slideOffset <= -swipeLayout.actionWidth / 2)
        {
            needOpen = true;
        } else
        if(swipeLayout.slideOffset > -swipeLayout.actionWidth / 2)
        {
            needOpen = false;
        }
        int finalLeft = 0;
        if(needOpen)
            finalLeft = -swipeLayout.actionWidth;
        else
            finalLeft = 0;
        swipeLayout.dragHelper.a(swipeLayout.contentView, finalLeft, 0);
        android.support.v4.view.cc.c(swipeLayout);
    }

    public final void a(View view, int left, int dx)
    {
    	// slideOffset stores the left of whichever view moved, and the release decision reads it.
    	swipeLayout.slideOffset = left;
        if(view == swipeLayout.contentView)
            swipeLayout.actionView.offsetLeftAndRight(dx);
        else
            swipeLayout.contentView.offsetLeftAndRight(dx);
        // The action view is made visible on the first drag movement if it was GONE.
        if(swipeLayout.actionView.getVisibility() == View.GONE)
            swipeLayout.actionView.setVisibility(View.VISIBLE);
        swipeLayout.invalidate();
    }

}

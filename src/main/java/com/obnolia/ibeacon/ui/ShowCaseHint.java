/*
 * Holds what a showcase hint targets, set by one of three constructors: an x position and width, a
 * Point with the default guide_point drawable, or a View and width. It also keeps a dismissed flag
 * and a status that activate sets to 1, and nothing here resets either.
 */
package com.obnolia.ibeacon.ui;

import android.graphics.Point;
import android.view.View;
import com.obnolia.ibeacon.R;

public final class ShowCaseHint
{

    private boolean dismissed;
    /**
     * Only the Point constructor sets point, and only the View constructor sets view, so the other
     * is null.
     */
    private Point point;
    private int imageResId;
    private int x;
    private int width;
    /**
     * Status stays 0 until activate is called.
     */
    private int status;
    private View view;

    public ShowCaseHint(int x, int width, int imageResId)
    {
        this.x = x;
        this.width = width;
        this.imageResId = imageResId;
    }

    public ShowCaseHint(Point point)
    {
        this.point = point;
        imageResId = R.drawable.guide_point;
    }

    public ShowCaseHint(View view, int width, int imageResId)
    {
        this.view = view;
        this.width = width;
        this.imageResId = imageResId;
    }

    public final void dismiss()
    {
        dismissed = true;
    }

    public final void activate()
    {
        status = 1;
    }

    public final int getStatus()
    {
        return status;
    }

    public final boolean isDismissed()
    {
        return dismissed;
    }

    public final Point getPoint()
    {
        return point;
    }

    public final View getView()
    {
        return view;
    }

    public final int getImageResId()
    {
        return imageResId;
    }

    public final int getWidth()
    {
        return width;
    }

    public final int getX()
    {
        return x;
    }
}

/*
 * An ImageView that clips its drawing to a rounded rectangle covering the whole view before
 * ImageView draws the image.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundCornerImageView extends ImageView {
    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw, so it follows the current size.
        Path clipPath = new Path();
        int w = this.getWidth();
        int h = this.getHeight();
        // The radius is in raw pixels, not scaled by screen density.
        int radius = 10;   //设置圆角半径
        clipPath.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

}

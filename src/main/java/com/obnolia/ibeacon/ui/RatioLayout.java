/*
 * A FrameLayout that derives one side from the other using a width-to-height ratio read from its
 * styleable attributes. Mode 0 with an exact width computes the height, and mode 1 with an exact
 * height computes the width; anything else measures as a normal FrameLayout. Padding is left out
 * of the ratio and added back afterwards.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obnolia.ibeacon.R;

public class RatioLayout extends FrameLayout {
    private float ratio;
    private int ratioMode = 0;

    public RatioLayout(Context context) {
        super(context);
    }

    public RatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RatioLayout);
        // Index 0 holds the ratio and index 1 the mode, both defaulting to 0; a ratio of 0, also
        // what the Context-only constructor leaves, disables both ratio paths.
        ratio = attributes.getFloat(0, 0);
        ratioMode = attributes.getInt(1, 0);
        attributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int wm = MeasureSpec.getMode(widthMeasureSpec);

        int height = MeasureSpec.getSize(heightMeasureSpec);
        int hm = MeasureSpec.getMode(heightMeasureSpec);

        if (wm == MeasureSpec.EXACTLY && ratio != 0 && ratioMode == 0) {
            width = width - getPaddingLeft() - getPaddingRight();
            // Example: exact width 1000, left and right padding 20 each, ratio 1.5, gives an inner
            // width of 960 and 960/1.5+0.5=640.5, truncated to 640.
            height = (int) (width / ratio + 0.5f);

            // Every child is forced to exactly the inner size, whatever its own layout params ask
            // for.
            measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

            height = height + getPaddingTop() + getPaddingBottom();

            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        } else if (hm == MeasureSpec.EXACTLY && ratio != 0 && ratioMode == 1) {
            height = height - getPaddingTop() - getPaddingBottom();
            // Example: inner height 400, ratio 1.5, gives 600.5, truncated to 600.
            width = (int) (height * ratio + 0.5f);

            measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

            width = width + getPaddingLeft() + getPaddingRight();
            setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

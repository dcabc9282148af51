/*
 * A FrameLayout that draws a rounded-rectangle drop shadow into a bitmap the size of the view and
 * sets it as its own background. Attributes, with resource defaults, give the corner radius, blur
 * radius, offsets and colour. The padding reserves room for the blur plus the offset, so children
 * sit inside the shadow. The bitmap is redrawn from onSizeChanged when the size is positive, and
 * from onLayout only while pendingDraw is set.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obnolia.ibeacon.R;

public class ShadowLayout extends FrameLayout {
    private float cornerRadius;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    private int shadowColor;
    private boolean forceDraw = true;
    private boolean pendingDraw = false;

    public ShadowLayout(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Indexes used below: 0 corner radius, 1 shadow radius, 2 colour, 3 dx, 4 dy.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout, 0, 0);
        if (attributes != null) {
            try {
                cornerRadius = attributes.getDimension(0, getResources().getDimension(R.dimen.card_corner_radius));
                shadowRadius = attributes.getDimension(1, getResources().getDimension(R.dimen.card_shadow_radius));
                shadowDx = attributes.getDimension(3, 0);
                shadowDy = attributes.getDimension(4, 0);
                shadowColor = attributes.getColor(2, getResources().getColor(R.color.colorCardShadow));
            } finally {
                attributes.recycle();
            }
        }

        // Example: shadowRadius 8, dx 0, dy 4 gives 8 px left and right, 12 px top and bottom.
        // This call replaces any padding set in the layout file.
        int paddingX = (int) (shadowRadius + Math.abs(shadowDx));
        int paddingY = (int) (shadowRadius + Math.abs(shadowDy));
        setPadding(paddingX, paddingY, paddingX, paddingY);
    }

    private void drawShadow(int w, int h) {
        float cornerRadius = this.cornerRadius;
        float shadowRadius = this.shadowRadius;
        float dx = this.shadowDx;
        float dy = this.shadowDy;
        int shadowColor = this.shadowColor;

        Bitmap fromCurve = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(fromCurve);

        // The rectangle is inset by the blur radius on every side, then by |dy| top and bottom and
        // by |dx| left and right; both sign branches apply the same inset. Example: w 200, h 100,
        // radius 8, dy 4 gives (8, 12, 192, 88).
        RectF container = new RectF(shadowRadius, shadowRadius, w - shadowRadius, h - shadowRadius);
        if (dy > 0) {
            container.top += dy;
            container.bottom -= dy;
        } else if (dy < 0) {
            container.top += Math.abs(dy);
            container.bottom -= Math.abs(dy);
        }
        if (dx > 0) {
            container.left += dx;
            container.right -= dx;
        } else if (dx < 0) {
            container.left += Math.abs(dx);
            container.right -= Math.abs(dx);
        }

        Paint shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        // The fill is transparent, so only the shadow layer shows, not the rectangle itself.
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setStyle(Paint.Style.FILL);
        // The shadow layer is skipped in the layout editor preview.
        if (!isInEditMode()) {
            shadowPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        }

        canvas.drawRoundRect(container, cornerRadius, cornerRadius, shadowPaint);

        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), fromCurve);
        if (Build.VERSION.SDK_INT <= 16) {
            setBackgroundDrawable(bitmapDrawable);
        } else {
            setBackground(bitmapDrawable);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size is skipped because Bitmap.createBitmap rejects zero width or height;
        // forceDraw starts true, so any positive size redraws.
        if (w > 0 && h > 0) {
            if (getBackground() == null || forceDraw || pendingDraw) {
                pendingDraw = false;
                drawShadow(w, h);
            }
        }
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        // View derives its suggested minimum from the background, so returning 0 keeps the shadow
        // bitmap's size from setting a minimum on measurement.
        return 0;
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pendingDraw) {
            pendingDraw = false;
            // The size comes from the layout bounds.
            int w = right - left;
            int h = bottom - top;
            drawShadow(w, h);
        }
    }
}

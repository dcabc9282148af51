/*
 * Draws a grey track, a fill proportional to the shown count, and the text "shown/total" centred
 * over it. The count changes only through messages posted to animHandler. setRemaining sends
 * message 1 with the new value as arg1, and rollBack sends message 4, so both take effect later on
 * the handler's looper, not during the call. While animState is 1, getRemaining and onDraw both
 * use targetProgress; otherwise they use currentProgress.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * The share screen's quota bar: the remaining uses out of the total, whose number swells while
 * it changes (NumProgressAnimHandler runs the change, rollBack undoes the last one).
 */
public class NumProgressBar extends View {
    String tag = "NumProgressBar";
    int total;
    int currentProgress;
    int previousProgress;
    int targetProgress;
    boolean animIdle = true;
    int animState = -1;
    int animStep;
    int continueTime;
    float ratio;
    float minTextSize;
    float maxTextSize;
    float textSize;
    Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Interpolator interpolator = new NumProgressInterpolator(this);
    private Handler animHandler = new NumProgressAnimHandler(this);

    public NumProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text sizes follow scaledDensity, so they are 14 and 28 scaled pixels, and drawing starts
        // at the smaller one.
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        minTextSize = 14 * density;
        maxTextSize = 28 * density;
        textSize = minTextSize;
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTotal(int total) {
        this.total = total;
        invalidate();
    }

    public int getTotal() {
        return total;
    }

    public void setRemaining(int remaining) {
        animHandler.obtainMessage(1, remaining, 0).sendToTarget();
    }

    public int getRemaining() {
        return animState == 1 ? targetProgress : currentProgress;
    }

    public void rollBack() {
        animHandler.sendEmptyMessage(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int shown = animState == 1 ? targetProgress : currentProgress;
        // The fill is capped at the total. With width 300 and total 10, a shown count of 4 gives
        // 120 px, and 12 gives the full 300 while the text still reads 12/10. A total of 0 draws
        // no fill.
        float filled = total > 0 ? getWidth() * Math.min(shown, total) / (float) total : 0;
        barPaint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), barPaint);
        barPaint.setColor(Color.rgb(0xE9, 0x1E, 0x63));
        canvas.drawRect(0, 0, filled, getHeight(), barPaint);
        canvas.drawText(shown + "/" + total, getWidth() / 2f, getHeight() / 2f + textSize / 3, textPaint);
    }
}

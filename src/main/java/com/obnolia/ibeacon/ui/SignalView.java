/*
 * Draws four bottom-aligned bars of rising height in a square view: the first level bars are dark
 * and the rest gray. setLevel stores the count and redraws, and onMeasure picks the square side
 * that onDraw divides.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import com.obnolia.ibeacon.R;

public class SignalView extends View {

	private int level;
	private int size;
	private int padding;
	private int defaultSizeDp = 15;
	private float density;
	private Context context;

	public SignalView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		density = context.getApplicationContext().getResources().getDisplayMetrics().density;
	}

	public final void setLevel(final int level) {
		this.level = level;
		this.invalidate();
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		// Bars are one eighth of the inner side wide and step by one quarter, so bar i starts i
		// quarters in and is i+1 quarters tall. With size 48 and padding 0, bars are 6 wide and
		// bar 3 spans x 36 to 42 at full height.
		final int width = (size - padding * 2) / 8;
		int height = (size - padding * 2) / 4;
		final Paint dimPaint = new Paint();
		dimPaint.setColor(context.getResources().getColor(R.color.gray));
		dimPaint.setStyle(Paint.Style.FILL);

		final Paint boldPaint = new Paint();
		boldPaint.setColor(context.getResources().getColor(R.color.black));
		boldPaint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < 4; i++) {
			if (level > i) {
				canvas.drawRect(padding + i * height, size - padding - (i + 1) * height, padding + i * height + width, size - padding, boldPaint);
			} else {
				canvas.drawRect(padding + i * height, size - padding - (i + 1) * height, padding + i * height + width, size - padding, dimPaint);
			}
		}
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int height = MeasureSpec.getSize(heightMeasureSpec);
		// Measure modes are ignored. If both sizes are 0 the side is 15dp (density 2 gives 30.5,
		// then 30); if one is 0 the larger is used, otherwise the smaller.
		if (height == 0 && width == 0) {
			size = (int) (defaultSizeDp * density + 0.5);
		} else if (height == 0 || width == 0) {
			size = width > height ? width : height;
		} else {
			size = width <= height ? width : height;
		}
		setMeasuredDimension(size, size);
	}
}

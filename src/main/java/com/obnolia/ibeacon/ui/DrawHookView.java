/*
 * Animates a tick mark. Each onDraw extends the short downward stroke by one pixel until it
 * reaches a third of maxOffsetX, then extends the long upward stroke one pixel per frame. It
 * schedules another frame 5 ms later until tailX passes maxOffsetX. The y baseline is also half
 * the width.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.obnolia.ibeacon.R;

public class DrawHookView extends View {

	private int frameCount = 0;
	private int offsetX = 0;
	private int offsetY = 0;
	private int tailX = 0;
	private int tailY = 0;

	public DrawHookView(Context context) {
		super(context);
	}

	public DrawHookView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawHookView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.frameCount += 1;
		Paint paint = new Paint();
		paint
				.setColor(getResources().getColor(R.color.common_check_color));
		paint.setStrokeWidth(5F);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);

		int middle = getWidth() / 2;
		int startX = middle - getWidth() / 5;
		int maxOffsetX = getWidth() / 2 - 5;

		// For width 300: middle is 150, startX 90 and maxOffsetX 145, so the short stroke stops at
		// 48 px and the long one grows until tailX reaches 146.
		if (offsetX < maxOffsetX / 3) {
			offsetX++;
			offsetY++;
		}

		canvas
				.drawLine(startX, middle, startX + offsetX, middle + offsetY,
						paint);

		if (offsetX == maxOffsetX / 3) {
			tailX = offsetX;
			tailY = offsetY;
			offsetX++;
			offsetY++;
		}
		if (offsetX >= maxOffsetX / 3 && tailX <= maxOffsetX) {
			tailX++;
			tailY--;
		}
		canvas.drawLine(startX + offsetX - 1, middle + offsetY, startX
				+ tailX, middle + tailY, paint);

		// The fields are never reset, so once finished, later redraws show the completed tick
		// without restarting.
		if (tailX <= maxOffsetX) {
			postInvalidateDelayed(5L);
		}
	}
}

/*
 * Draws a circle whose diameter depends on a size mode, scaled from the width seen at the first
 * measure: a filled centre dot, a border ring, and either a growing translucent pulse or a fading
 * mask. The drawn look depends on the animation frame counters and the expanding flag. startExpand
 * and setLevel reset these counters and send messages 4 and 3 to a handler bound to this view.
 * Detaching the view drops all pending messages.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.obnolia.ibeacon.R;

public class CircleExpandingView extends View {
	private int sizeMode = 1; // 1正常,2最大，0最小
	private int circleSize; // 当前圆的直径
	/*
	 * 第一次measure时的宽度，当前圆的直径按sizeMode由它成比例得出：最大为它，正常为1/2，最小为1/4
	 */
	private int baseWidth;
	private Handler handler = new CircleExpandingHandler(this);

	boolean expanding;
	int expandFrame; // 动画帧
	int fadeFrame; // 动画帧

	private int stepSize; // 每个step的大小
	private Paint pulsePaint = new Paint(); // 画脉动圆的画笔
	private Paint borderPaint; // 画实心圆边框的画笔
	private Paint centerPaint; // 画实心圆的画笔
	private Paint fadePaint; // 画实心圆消失圆环时的画笔
	private int centerSize; // 实心圆的直径
	private boolean firstMeasure = true; // 是否第一次执行measure

	/**
	 * The ring sits inside the circle by this width on every side.
	 */
	private int strokeWidth = getResources().getDimensionPixelSize(R.dimen.border_stroke_width);

	public CircleExpandingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pulsePaint.setAntiAlias(true);
		pulsePaint.setColor(getResources().getColor(R.color.expanding_pulse_color));
		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(strokeWidth);
		borderPaint.setColor(getResources().getColor(R.color.expanding_border_color));
		centerPaint = new Paint();
		centerPaint.setAntiAlias(true);
		centerPaint.setColor(getResources().getColor(R.color.expanding_center_color));

		fadePaint = new Paint();
		fadePaint.setAntiAlias(true);
		fadePaint.setColor(getResources().getColor(R.color.expanding_fade_color));
	}

	public final void startExpand() {
		expanding = false;
		expandFrame = 0;
		handler.sendEmptyMessage(4);
	}

	public final void setLevel(int sizeMode) {
		// The level is reapplied whenever the mode changes, or whenever no pulse is running.
		// requestLayout makes onMeasure recompute the diameter for the new mode.
		if (this.sizeMode != sizeMode || expanding != true) {
			this.sizeMode = sizeMode;
			this.expanding = false;
			requestLayout();

			// 再重新开始动画
			this.expanding = true;
			this.fadeFrame = 0;
			handler.sendEmptyMessage(3);
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (expanding) {
			// During the first 40 frames the pulse radius grows by stepSize per frame. For
			// example, with a 480 px circle, stepSize is 6, so the radius reaches 234 at frame 39,
			// close to the 240 px half-diameter.
			if (expandFrame < 40) {
				pulsePaint.setAlpha(100);
				canvas.drawCircle(circleSize / 2, circleSize / 2, expandFrame * stepSize, pulsePaint);
			} else {
				// 10个帧时间透明度降为0
				int alphaFrame = expandFrame - 40;
				// From frame 40 the pulse stays at full size and loses 10 alpha per frame,
				// reaching 0 at frame 50.
				pulsePaint.setAlpha(100 - alphaFrame * 10);
				canvas.drawCircle(circleSize / 2, circleSize / 2, circleSize / 2 - strokeWidth, pulsePaint);
			}
		}
		// Draw the center circle.
		canvas.drawCircle(circleSize / 2, circleSize / 2, centerSize / 2, centerPaint);

		// Draw the border.
		canvas.drawCircle(circleSize / 2, circleSize / 2, circleSize / 2 - strokeWidth, borderPaint);

		// 缩圆动画的渐变遮罩
		if (!expanding) {
			// The mask fades in over 30 frames, reaching alpha 96 at frame 29, then fades out by 5
			// per frame and reaches 0 at frame 50.
			if (fadeFrame < 30) {
				fadePaint.setAlpha((int) (3.3 * fadeFrame + 0.5));
			} else {
				int alphaFrame = fadeFrame - 30;
				fadePaint.setAlpha(100 - alphaFrame * 5);
			}
			// All circles are centred at half the diameter, measured from the view's top-left
			// corner.
			canvas.drawCircle(circleSize / 2, circleSize / 2, circleSize / 2 - strokeWidth, fadePaint);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Log.i("roger", "measure size:" + MeasureSpec.getSize(widthMeasureSpec));
		int desiredWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();

		// Only the first measured width becomes the base, so later size-mode changes scale from it
		// rather than from the shrunken size. The centre dot is fixed at a twelfth of that base.
		if (firstMeasure) {
			baseWidth = desiredWidth;
			centerSize = baseWidth / 12;
			firstMeasure = false;
		}

		if (sizeMode == 2) {
			circleSize = baseWidth;
		} else if (sizeMode == 1) {
			circleSize = baseWidth / 2;
		} else if (sizeMode == 0) {
			circleSize = baseWidth / 4;
		} else {
			circleSize = baseWidth;
		}
		// Eighty steps span the diameter, so 40 frames of pulse growth cover the radius.
		stepSize = circleSize / 80;

		Log.i("roger", "defaultWidth:" + baseWidth + "  width:" + circleSize + " centerwidth:" + centerSize);
		setMeasuredDimension(circleSize, circleSize);
	}
}

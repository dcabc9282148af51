/*
 * Extends the percent-based LinearLayout so its background can flash while flashing is true.
 * onDraw maps elapsed, the position within one cycle, to a background alpha. The constructor
 * creates an AutoFlashHandler and registers an AutoFlashLayoutListener on this view. On detach,
 * every pending handler message is removed, and the padding taken at construction is restored
 * whenever the background resource changes.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;

import com.zhy.android.percent.support.PercentLinearLayout;

/**
 * 自动 闪烁
 *
 */
public class AutoFlashPercentLinearLayout extends PercentLinearLayout{
	
	protected String tag = AutoFlashPercentLinearLayout.class.getSimpleName();
	private int savedPaddingBottom, savedPaddingTop, savedPaddingRight, savedPaddingLeft;
	
	protected boolean flashing;
	
	protected int measuredWidth, measuredHeight;
	
	/**
	 * The constructor's timing makes a cycle of 1000: a 500 fade-in, a 100 hold and the remaining
	 * 400 for fading out.
	 */
	protected int flashCycles, cycleDuration, elapsed, fadeDuration, holdDuration;
	/** The flash background: 0 and 1 use flash_bg, 2 uses flash_bg_alt. */
	protected int flashType;
	protected Paint paint;
	private static int maxAlpha = 255;
	static long flashDelay = 1500;
	protected Rect bounds;
	protected Handler flashHandler;
	
	public AutoFlashPercentLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		cycleDuration = 1000;
		fadeDuration = 500;
		holdDuration = 100;
		flashHandler = new AutoFlashHandler(this);
		
		savedPaddingBottom = this.getPaddingBottom();
		savedPaddingTop = this.getPaddingTop();
		savedPaddingRight = this.getPaddingRight();
		savedPaddingLeft = this.getPaddingLeft();
		
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xFFFF0000);
		paint.setAntiAlias(true);
		
		bounds = new Rect();
		
		getViewTreeObserver().addOnGlobalLayoutListener(new AutoFlashLayoutListener(this));
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);    
		if(flashing){
			
			canvas.save();
			int alpha;

			// During the fade-in and hold, paint alpha rises to 128 and stays there, while the
			// background stays at 255. During the fade-out, both follow 255 * (cycleDuration -
			// elapsed) / 400, so elapsed 800 gives 127.
			if(elapsed < fadeDuration){	//fade in
				alpha = maxAlpha;
				paint.setAlpha(elapsed * 128 / fadeDuration);
			}else if(elapsed < fadeDuration + holdDuration){
				alpha = maxAlpha;
				paint.setAlpha(128);
			}else {	//fade out
				int _alpha = maxAlpha * (cycleDuration - elapsed) / (cycleDuration - fadeDuration - holdDuration);
				paint.setAlpha(_alpha);
				alpha = _alpha < 255 ? _alpha : 255;
			}
			getBackground().setAlpha(alpha);
			canvas.restore();
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		measuredWidth = getMeasuredWidth();
		measuredHeight = getMeasuredHeight();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Passing null removes every pending callback and message, so nothing posted to
		// flashHandler runs after the view leaves the window.
		flashHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void setBackgroundResource(int resid) {
		super.setBackgroundResource(resid);
		// Setting a background can replace the padding with the new drawable's own padding, so the
		// padding saved in the constructor is applied again.
		setPadding(savedPaddingLeft, savedPaddingTop, savedPaddingRight, savedPaddingBottom);
	}
}

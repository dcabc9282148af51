// Stands in for the wheel picker com.byl.datepicker.wheelview.WheelView (an obfuscated build of a
// wheel date picker): a vertical wheel showing the adapter's items around the current one. It
// scrolls by drag and fling, snaps to an item, can wrap round (cyclic), and tells its listeners
// each change of the current item and the end of each scroll.
package com.byl.datepicker.wheelview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.byl.datepicker.wheelview.a.a;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
	private static final int DEFAULT_VISIBLE_ITEMS = 5;

	private a adapter;
	private int current;
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	private boolean cyclic;
	/** How far the items are moved from the current one's place, in pixels. */
	private float scrollOffset;
	private final float itemHeight;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final List<c> scrollListeners = new ArrayList<c>();
	private final List<b> changeListeners = new ArrayList<b>();
	private VelocityTracker velocityTracker;
	private ValueAnimator scroller;
	private float lastY;
	private boolean scrolling;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		itemHeight = textSize * 2.2f;
		linePaint.setColor(0xFFB0B0B0);
		linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
	}

	/** Sets the items; the current item stays, kept within the new items. */
	public void a(a adapter) {
		this.adapter = adapter;
		int count = adapter.getItemsCount();
		if (count > 0 && current >= count) {
			setCurrent(count - 1);
		}
		invalidate();
	}

	/** Adds a listener told of the end of each scroll and of each change of the current item. */
	public void a(c listener) {
		scrollListeners.add(listener);
	}

	/** Adds a listener told of each change of the current item. */
	public void a(b listener) {
		changeListeners.add(listener);
	}

	/** Sets the current item (wrapping round on a cyclic wheel; out of range is ignored otherwise). */
	public void a(int index) {
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			index = ((index % count) + count) % count;
		}
		stopScrolling();
		scrollOffset = 0;
		setCurrent(index);
		invalidate();
	}

	/** The current item's index. */
	public int f() {
		return current;
	}

	/** The current item's text. */
	public Object c() {
		return itemsCount() == 0 ? null : adapter.getItemText(current);
	}

	/** Shows the default number of items (five) at once. */
	public void a() {
		visibleItems = DEFAULT_VISIBLE_ITEMS;
		requestLayout();
	}

	/** Makes the wheel wrap round from the last item to the first. */
	public void g() {
		cyclic = true;
		invalidate();
	}

	private int itemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private void setCurrent(int index) {
		if (index == current) {
			return;
		}
		int old = current;
		current = index;
		for (b listener : changeListeners) {
			listener.a(this, index);
		}
		for (c listener : scrollListeners) {
			listener.a(this, old, index);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (itemHeight * visibleItems) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = itemsCount();
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		float baseline = -(metrics.ascent + metrics.descent) / 2;
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half && count > 0; i++) {
			int index = current + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollOffset;
			float distance = Math.min(1, Math.abs(y - centerY) / (itemHeight * (half + 0.5f)));
			textPaint.setColor(i == 0 ? 0xFF222222 : 0xFF666666);
			textPaint.setAlpha((int) (255 * (1 - distance * 0.8f)));
			canvas.drawText(adapter.getItemText(index).toString(), centerX, y + baseline, textPaint);
		}
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
	}

	// ---- scrolling ----

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || itemsCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			stopScrolling();
			lastY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			scrolling = true;
			break;
		case MotionEvent.ACTION_MOVE:
			scrollBy(event.getY() - lastY);
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			// A fling carries on for about a third of a second's worth of its speed, then snaps.
			float distance = velocity * 0.3f;
			float target = Math.round((scrollOffset + distance) / itemHeight) * itemHeight;
			animateBy(target - scrollOffset);
			break;
		default:
			break;
		}
		return true;
	}

	private void scrollBy(float dy) {
		int count = itemsCount();
		scrollOffset += dy;
		while (scrollOffset > itemHeight / 2) {
			if (!cyclic && current == 0) {
				scrollOffset = Math.min(scrollOffset, itemHeight / 2);
				break;
			}
			scrollOffset -= itemHeight;
			setCurrent(current == 0 ? count - 1 : current - 1);
		}
		while (scrollOffset < -itemHeight / 2) {
			if (!cyclic && current == count - 1) {
				scrollOffset = Math.max(scrollOffset, -itemHeight / 2);
				break;
			}
			scrollOffset += itemHeight;
			setCurrent(current == count - 1 ? 0 : current + 1);
		}
		invalidate();
	}

	private void animateBy(final float distance) {
		scroller = ValueAnimator.ofFloat(0, distance);
		scroller.setDuration((long) Math.min(800, 150 + Math.abs(distance) / itemHeight * 60));
		scroller.setInterpolator(new DecelerateInterpolator());
		scroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			private float done;

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				scrollBy(value - done);
				done = value;
			}
		});
		scroller.addListener(new AnimatorListenerAdapter() {
			private boolean cancelled;

			@Override
			public void onAnimationCancel(Animator animation) {
				cancelled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (!cancelled) {
					scroller = null;
					finishScrolling();
				}
			}
		});
		scroller.start();
	}

	private void stopScrolling() {
		if (scroller != null) {
			ValueAnimator running = scroller;
			scroller = null;
			running.cancel();
		}
	}

	private void finishScrolling() {
		scrollOffset = 0;
		invalidate();
		if (scrolling) {
			scrolling = false;
			for (c listener : new ArrayList<c>(scrollListeners)) {
				listener.a();
			}
		}
	}
}

// Stands in for the SlidingMenu library's com.jeremyfeinstein.slidingmenu.lib.SlidingMenu (an
// obfuscated build): a left menu behind the content. Opening slides the content to the right and
// shows the menu; it opens and closes by call, by dragging the content (as the touch mode allows)
// and by a tap on the content while open, and tells its open, closed and slide listeners.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	/** Touch modes of the content: drag from the left margin, from anywhere, or not at all. */
	private static final int TOUCHMODE_MARGIN = 0, TOUCHMODE_FULLSCREEN = 1;
	private static final int ANIMATION_MS = 250;

	private final FrameLayout behind;
	private final FrameLayout above;
	private final Paint fadePaint = new Paint();
	private final int touchSlop;
	private final int margin;
	private int behindOffset;
	private float fadeDegree;
	private float behindScrollScale;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private float offset;
	private boolean open;
	private ValueAnimator animator;
	private i openListener;
	private h closedListener;
	private k slideListener;
	private boolean dragging;
	private float downX, downY, downOffset;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		behind.setVisibility(View.INVISIBLE);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		margin = (int) (48 * getResources().getDisplayMetrics().density);
	}

	/** The container of the content (what the activity sets as its content view). */
	public ViewGroup getContent() {
		return above;
	}

	/** Puts the menu view behind the content. */
	public void setMenu(View menu) {
		behind.removeAllViews();
		behind.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Side of the menu: the menu is always on the left (0), the only side the app asks for. */
	public void a(int mode) {
	}

	/** Width in pixels of the content left showing when the menu is open. */
	public void b(int behindOffset) {
		this.behindOffset = behindOffset;
		((LayoutParams) behind.getLayoutParams()).rightMargin = behindOffset;
		behind.requestLayout();
	}

	/** How dark the menu is while it opens (0 none, 1 black when closed). */
	public void a(float fadeDegree) {
		this.fadeDegree = fadeDegree;
	}

	/** How far the menu moves along with the content (0 it stays, 1 it moves as far). */
	public void b(float behindScrollScale) {
		this.behindScrollScale = behindScrollScale;
	}

	/** Touch mode of the content: 0 drag from the left margin, 1 from anywhere, 2 no drag to open. */
	public void c(int touchModeAbove) {
		this.touchModeAbove = touchModeAbove;
	}

	/** Starts with the menu closed. */
	public void f() {
		b(false);
	}

	/** How far the content moves aside when the menu is open, in pixels. */
	public float g() {
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		return width - behindOffset;
	}

	public void a(i listener) {
		openListener = listener;
	}

	public void a(h listener) {
		closedListener = listener;
	}

	public void a(k listener) {
		slideListener = listener;
	}

	/** Opens the menu if closed, closes it if open. */
	public void a() {
		if (open) {
			b(true);
		} else {
			slideTo(g(), true);
		}
	}

	/** Shows the content: closes the menu. */
	public void b(boolean animate) {
		slideTo(0, animate);
	}

	private void slideTo(final float target, boolean animate) {
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
		if (!animate || offset == target) {
			setOffset(target);
			settled();
			return;
		}
		animator = ValueAnimator.ofFloat(offset, target);
		animator.setDuration(ANIMATION_MS);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setOffset((Float) animation.getAnimatedValue());
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			private boolean cancelled;

			@Override
			public void onAnimationCancel(Animator animation) {
				cancelled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (!cancelled) {
					animator = null;
					settled();
				}
			}
		});
		animator.start();
	}

	private void setOffset(float newOffset) {
		if (newOffset == offset) {
			return;
		}
		offset = newOffset;
		above.setTranslationX(offset);
		behind.setTranslationX((offset - g()) * behindScrollScale);
		behind.setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
		invalidate();
		if (slideListener != null) {
			slideListener.a(offset);
		}
	}

	private void settled() {
		boolean nowOpen = offset > 0;
		if (nowOpen == open) {
			return;
		}
		open = nowOpen;
		if (open && openListener != null) {
			openListener.a();
		} else if (!open && closedListener != null) {
			closedListener.a();
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean more = super.drawChild(canvas, child, drawingTime);
		if (child == behind && offset > 0 && fadeDegree > 0) {
			int alpha = (int) (255 * fadeDegree * (1 - offset / g()));
			if (alpha > 0) {
				fadePaint.setColor(Color.argb(alpha, 0, 0, 0));
				canvas.drawRect(0, 0, offset, getHeight(), fadePaint);
			}
		}
		return more;
	}

	// ---- touch ----

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			downOffset = offset;
			dragging = false;
			// While open, the content showing at the side takes the touch (a tap or drag closes).
			return open && downX >= offset;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - downX;
			if (!dragging && canDrag() && Math.abs(dx) > touchSlop
					&& Math.abs(dx) > Math.abs(event.getY() - downY)) {
				dragging = true;
			}
			return dragging;
		default:
			return false;
		}
	}

	private boolean canDrag() {
		if (open) {
			return downX >= offset;
		}
		return touchModeAbove == TOUCHMODE_FULLSCREEN || (touchModeAbove == TOUCHMODE_MARGIN && downX <= margin);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return (open && event.getX() >= offset) || canDrag();
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - downX;
			if (!dragging && canDrag() && Math.abs(dx) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				setOffset(Math.max(0, Math.min(g(), downOffset + dx)));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				slideTo(offset > g() / 2 ? g() : 0, true);
			} else if (open) {
				b(true);
			}
			dragging = false;
			return true;
		default:
			return true;
		}
	}
}

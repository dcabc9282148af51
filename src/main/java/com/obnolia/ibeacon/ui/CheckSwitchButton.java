/*
 * A checkbox drawn as a sliding switch from decoded track, mask, overlay and thumb bitmaps, where
 * the thumb position drives both the drawing and the checked state. A touch counts either as a
 * tap, which goes through performClick, or as a drag that moves the thumb and, on release,
 * animates it toward the nearer end. The animation is a runnable reposted every 16 ms that moves
 * the thumb at a fixed pixel speed. When the thumb reaches an end, it posts a step that calls
 * setChecked, which pins the thumb and notifies the listeners. Checked is the left end and
 * unchecked is the right end.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.obnolia.ibeacon.R;

public class CheckSwitchButton extends CheckBox {
	private boolean thumbOnRight;
	private final int opaqueAlpha = 255;
	private int alpha = opaqueAlpha;
	private boolean checked = false;
	/**
	 * Animation speed in dp per second; it is converted to pixels once in the constructor.
	 */
	private final float baseDistanceDp = 350f;
	/**
	 * Vertical margin above and below the track, in dp, so the measured height is the track height
	 * plus twice this.
	 */
	private final float offsetDp = 15;

	private Paint paint;
	private float trackWidth;
	private float trackHeight;
	private float thumbWidth;
	float thumbX;
	float thumbPosition;
	/**
	 * Thumb-centre positions at the right (unchecked) and left (checked) ends; every drag and
	 * animation is clamped between them.
	 */
	float uncheckedPosition;
	float checkedPosition;
	boolean animating;
	private float animDistancePx;
	float animSpeed;
	float animPosition;
	private float offsetPx;
	private RectF clipRect;

	private PorterDuffXfermode maskMode;

	private Bitmap thumbMask;
	private Bitmap thumbPressed;
	private Bitmap thumbNormal;
	private Bitmap trackOverlay;
	private Bitmap trackBitmap;
	private Bitmap thumbCurrent;

	private int touchSlop;
	private float downX;
	private float downY;
	private float dragStartPos;

	private PressClickTask clickTask;
	private int longPressTimeout;
	private android.view.ViewParent scrollParent;
	private CompoundButton.OnCheckedChangeListener checkedListener;
	private CompoundButton.OnCheckedChangeListener secondaryListener;
	/**
	 * Set while listeners run, so a listener that calls setChecked again changes the state without
	 * a nested notification.
	 */
	private boolean notifying;

	public CheckSwitchButton(Context context) {
		this(context, null);
	}

	public CheckSwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.checkboxStyle);
	}

	public CheckSwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		paint.setColor(Color.WHITE);
		Resources res = context.getResources();
		// A touch held longer than this is not treated as a tap in onTouchEvent.
		longPressTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		thumbMask = BitmapFactory.decodeResource(res, R.drawable.thumb_mask);
		thumbPressed = BitmapFactory.decodeResource(res, R.drawable.thumb_pressed);
		thumbNormal = BitmapFactory.decodeResource(res, R.drawable.thumb_normal);
		trackOverlay = BitmapFactory.decodeResource(res, R.drawable.track_overlay);
		trackBitmap = BitmapFactory.decodeResource(res, R.drawable.track_bg);

		thumbCurrent = thumbNormal;

		thumbWidth = thumbPressed.getWidth();
		trackWidth = trackBitmap.getWidth();
		trackHeight = trackBitmap.getHeight();
		// Positions are thumb centres: with a 100 px track and a 40 px thumb, unchecked is 80 and
		// checked is 20, and positionToX turns these into left edges of 60 and 0.
		uncheckedPosition = trackWidth - thumbWidth / 2f;
		checkedPosition = thumbWidth / 2f;
		thumbPosition = checked ? checkedPosition : uncheckedPosition;
		thumbX = positionToX(thumbPosition);

		float dpi = getResources().getDisplayMetrics().density;
		// At density 2 this gives 700 px per second, about 11.2 px per 16 ms frame; the offset
		// becomes 30 px.
		animDistancePx = (int) (baseDistanceDp * dpi + 0.5f);
		offsetPx = (int) (offsetDp * dpi + 0.5f);

		// The layer in onDraw is limited to the track's area, shifted down by the offset.
		clipRect = new RectF(0, offsetPx, trackBitmap.getWidth(), offsetPx + trackBitmap.getHeight());
		maskMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
	}

	private float positionToX(float position) {
		return position - thumbWidth / 2f;
	}

	/**
	 * Applies the final state through setChecked a short moment after the thumb reaches an end.
	 */
	private void scheduleStep(boolean forward) {
		postDelayed(new AnimationStep(forward), 10);
	}

	// Advances the running animation by one 16 ms frame and stops at either end.
	private void animateStep() {
		// The speed is in px per second, so each call moves the thumb by speed times 16/1000; a
		// negative speed moves it left toward the checked end.
		animPosition += animSpeed * 16f / 1000f;
		// Reaching either end clears the animating flag, so the starter stops on its next run, and
		// it queues the matching checked state.
		if (animPosition <= checkedPosition) {
			animating = false;
			animPosition = checkedPosition;
			scheduleStep(true);
		} else if (animPosition >= uncheckedPosition) {
			animating = false;
			animPosition = uncheckedPosition;
			scheduleStep(false);
		}
		thumbPosition = animPosition;
		thumbX = positionToX(thumbPosition);
		invalidate();
	}

	/**
	 * Starts from the thumb's current position, so a drag released mid-track continues from where
	 * the finger left it.
	 */
	private void animateTo(boolean left) {
		animating = true;
		animSpeed = left ? -animDistancePx : animDistancePx;
		animPosition = thumbPosition;
		new AnimationStarter().run();
	}

	private class PressClickTask implements Runnable {

		@Override
		public void run() {
			performClick();
		}
	}

	private class AnimationStep implements Runnable {
		private boolean forward;

		AnimationStep(boolean forward) {
			this.forward = forward;
		}

		@Override
		public void run() {
			setChecked(forward);
		}
	}

	/**
	 * Runs one frame immediately, then reposts itself every 16 ms until animateStep clears the
	 * animating flag.
	 */
	private class AnimationStarter implements Runnable {

		@Override
		public void run() {
			if (!animating) {
				return;
			}
			animateStep();
			postDelayed(this, 16);
		}
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Everything is drawn into an offscreen layer with the current alpha, so a disabled switch
		// is faded as a whole.
		canvas.saveLayerAlpha(clipRect, alpha, Canvas.ALL_SAVE_FLAG);
		canvas.drawBitmap(trackBitmap, 0, offsetPx, paint);
		paint.setXfermode(maskMode);
		// SRC_IN keeps the mask's pixels only where the layer already has track coverage, shaping
		// the track around the thumb.
		canvas.drawBitmap(thumbMask, thumbX, offsetPx, paint);
		paint.setXfermode(null);
		canvas.drawBitmap(trackOverlay, 0, offsetPx, paint);
		canvas.drawBitmap(thumbCurrent, thumbX, offsetPx, paint);

		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size ignores the parent's specs: it is the track width by the track height plus the
		// offset above and below.
		setMeasuredDimension((int) trackWidth, (int) (trackHeight + 2 * offsetPx));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float eventX = event.getX();
		float eventY = event.getY();
		float deltaX = Math.abs(eventX - downX);
		float deltaY = Math.abs(eventY - downY);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			Log.e("num", "按下");
			scrollParent = getParent();
			if (scrollParent != null) {
				// Prevent our ancestor from stealing events.
				scrollParent.requestDisallowInterceptTouchEvent(true);
			}
			downX = eventX;
			downY = eventY;
			thumbCurrent = thumbPressed;
			// The drag is measured from the resting end that matches the current state, not from
			// the last drawn position.
			dragStartPos = checked ? checkedPosition : uncheckedPosition;
			break;
		case MotionEvent.ACTION_UP: {
			Log.e("num", "按上");
			thumbCurrent = thumbNormal;
			final long eventTime = event.getEventTime() - event.getDownTime();
			// This counts as a tap only if the finger moved less than the touch slop on both axes
			// and was released within the tap timeout. If posting the click fails, the click runs
			// directly.
			if (deltaY < touchSlop && deltaX < touchSlop && eventTime < longPressTimeout) {
				if (clickTask == null) {
					clickTask = new PressClickTask();
				}
				if (!post(clickTask)) {
					performClick();
				}
			} else {
				// After a drag, the thumb snaps right (unchecked) when it was past the middle of
				// the track, otherwise left (checked).
				animateTo(thumbOnRight ? false : true);
			}
		}
			break;
		case MotionEvent.ACTION_MOVE:
			Log.e("num", "移动");
			final long eventTime = event.getEventTime() - event.getDownTime();
			// Follows the finger's horizontal offset from the down point. For example, starting
			// unchecked at 80 and moving 45 px left gives 35, which is still past the midpoint of
			// 50 only if it exceeds 50, so the thumb counts as left.
			thumbPosition = dragStartPos + event.getX() - downX;
			if (thumbPosition >= uncheckedPosition) {
				thumbPosition = uncheckedPosition;
			}
			if (thumbPosition <= checkedPosition) {
				thumbPosition = checkedPosition;
			}
			thumbOnRight = thumbPosition > checkedPosition + (uncheckedPosition - checkedPosition) / 2 ? true : false;
			thumbX = positionToX(thumbPosition);
			break;
		}

		invalidate();
		// The event is consumed only while enabled.
		boolean result = isEnabled();
		return result;
	}

	@Override
	public boolean performClick() {
		// Animates toward the opposite state; the state itself changes only when the animation
		// reaches an end.
		animateTo(!checked);
		return true;
	}

	@Override
	public void setChecked(boolean lchecked) {
		// Repeating the current value does nothing: no redraw and no notification.
		if (this.checked != lchecked) {
			this.checked = lchecked;

			thumbPosition = lchecked ? checkedPosition : uncheckedPosition;
			thumbX = positionToX(thumbPosition);

			invalidate();

			if (notifying == false) {
				notifying = true;

				if (checkedListener != null) {
					checkedListener.onCheckedChanged(this, this.checked);
				}

				if (secondaryListener != null) {
					secondaryListener.onCheckedChanged(this, this.checked);
				}
				notifying = false;
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// A disabled switch is drawn at alpha 127 (255 / 2 with integer division).
		alpha = enabled ? opaqueAlpha : opaqueAlpha / 2;
		super.setEnabled(enabled);
	}

	@Override
	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
		// The listener is kept in this class's own field and is called from this class's
		// setChecked.
		checkedListener = listener;
	}

	public void toggle() {
		setChecked(!checked);
	}
}

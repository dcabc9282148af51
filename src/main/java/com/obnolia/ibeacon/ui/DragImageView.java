/*
 * Shows a drawable inside cropRect and lets the user move and resize it by touch. One finger
 * drags, a double tap cycles between fitting the view width and twice it, and two fingers pinch to
 * scale while keeping the aspect ratio. onDraw places the rectangle once, centred, then draws the
 * drawable at whatever cropRect holds, while onTouchEvent only edits cropRect and invalidates.
 * When a finger lifts, updateEditImage renders the drawable into a view-sized bitmap and passes it
 * to editImageView; setReverse and setRotation mirror or rotate the whole view.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.polites.android.GestureImageView;

public class DragImageView extends View {

	private String logTag = DragImageView.class.getSimpleName();

	private float mirrorScale = 1.0f;
	private float rotationAngle;
	private GestureImageView editImageView;
	/**
	 * Drawable bounds in view coordinates, shared by onDraw and by the drag, double-tap and pinch
	 * code.
	 */
	private Rect cropRect = new Rect();// crop the special picture .

	private Paint paint;
	private Drawable drawable;
	private Context context;
	/**
	 * Width divided by height. It is set in the first layout pass of onDraw and used to keep zoom
	 * changes proportional.
	 */
	private float aspectRatio = 0.0f;// represents the aspect ratio of a
										// drawable

	private float lastTouchX = 0;
	private float lastTouchY = 0;

	/**
	 * Distance between the two fingers at the previous pinch move.
	 */
	private double lastSpacing = -1.0;
	private boolean needsLayout = true;
	/**
	 * The viewConfiguration .
	 */
	final ViewConfiguration viewConfiguration;

	/**
	 * Current gesture mode: 0 (IDLE), statusDrag after a single-finger down, or statusMultiTouch
	 * during a pinch move.
	 */
	private int status = 0;

	private int statusDrag = 1;
	private int statusZoom = 2;
	private int statusMultiTouch = 3;

	/**
	 * Kept squared so a squared distance can be compared without a square root.
	 */
	int doubleTapSlopSquare;
	/**
	 * The static ViewConfiguration getters give density-independent defaults, unlike the scaled
	 * double-tap slop read in the constructor.
	 */
	private static final int touchSlop = ViewConfiguration.getTouchSlop();
	private static final int doubleTapTimeout = ViewConfiguration
			.getDoubleTapTimeout();

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(35f);

		viewConfiguration = ViewConfiguration.get(context);
		int doubleTapTouchSlop = viewConfiguration.getScaledDoubleTapSlop();
		doubleTapSlopSquare = doubleTapTouchSlop * doubleTapTouchSlop;
		Log.i(logTag, "doubletapslop:" + doubleTapTouchSlop + "  --touchslop"
				+ touchSlop + "  --DOUBLE_TAP_TIMEOUT:" + doubleTapTimeout);
	}

	/**
	 * Uses the drawable's current bounds, which the last onDraw set from cropRect, so the bitmap
	 * matches what is on screen. A new bitmap is allocated on each call.
	 */
	private void updateEditImage() {
		Log.i(logTag, "updateBitmapToEditImageView");
		if (editImageView != null) {
			GestureImageView imageView = editImageView;
			Log.i(logTag, "getCropImage");
			Bitmap bitmapDrag = null;
			int w = getWidth(), h = getHeight();
			bitmapDrag = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas testCanvas = new Canvas(bitmapDrag);
			drawable.draw(testCanvas);
			imageView.setImageBitmap(bitmapDrag);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (drawable != null) {
			if (drawable.getIntrinsicHeight() == 0
					|| drawable.getIntrinsicWidth() == 0) {
				return; // nothing to draw (empty bounds)
			}

			if (needsLayout) {
				// scale the drawable to at least the view width, keeping
				// its aspect ratio, and center it in the view
				aspectRatio = (float) drawable.getIntrinsicWidth()
						/ (float) drawable.getIntrinsicHeight();
				float density = context.getResources().getDisplayMetrics().density;
				int width = getWidth();
				int dwidth = (int) (drawable.getIntrinsicWidth() * density + 0.5f);

				// For example, a 400x300 drawable at density 3 in a 1080x1920 view becomes 1200
				// wide and 900 tall at offset (-60, 510), so it is never narrower than the view.
				width = Math.max(width, dwidth);

				int height = (int) (width / aspectRatio);
				int offsetX = (getWidth() - width) / 2;
				int offsetY = (getHeight() - height) / 2;
				cropRect.set(offsetX, offsetY, offsetX + width, offsetY
						+ height);

				needsLayout = false;
				Log.i("rect1______", cropRect.left + "," + cropRect.top + ","
						+ cropRect.right + "," + cropRect.bottom);
			}

			// Bounds are set every frame because touch handling moves cropRect between frames.
			drawable.setBounds(cropRect);
			drawable.draw(canvas);
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean offset = false;
		int count = event.getPointerCount();
		switch (count) {
		case 1:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				Log.i(logTag, "single ACTION_DOWN");

				// Two downs form a double tap when they fall within doubleTapTimeout and closer
				// than the slop. With a slop of 100 px, deltas of 30 and 40 give 2500, which is
				// under 10000.
				boolean doubleDown = false;
				if (lastDownEvent == null || event == null) {
					doubleDown = false;
				} else if (event.getEventTime() - lastDownEvent.getEventTime() <= doubleTapTimeout) {
					int deltaX = (int) lastDownEvent.getX()
							- (int) event.getX();
					int deltaY = (int) lastDownEvent.getY()
							- (int) event.getY();
					doubleDown = (deltaX * deltaX + deltaY * deltaY < doubleTapSlopSquare);
				} else {
					doubleDown = false;
				}
				if (doubleDown) {
					Log.i(logTag, "double click");
					int rectW = cropRect.right - cropRect.left;
					int offset2 = 0;
					int viewWidth = getWidth(), viewH = getHeight();
					Log.i(logTag, "view width:" + viewWidth + " ---viewH:"
							+ viewH + " --rectw:" + rectW);
					// Top offsets that centre the drawable vertically at the view width and at
					// twice it; for 1080x1920 and ratio 4/3 these are 555 and 150. A rectangle up
					// to half the view width, or at least twice it, returns to view width.
					// Anything in between goes to double width, centred horizontally.
					int viewOffset_1x = (int) ((viewH - viewWidth / aspectRatio)) / 2;
					int viewOffset_2x = (int) ((viewH - (2 * viewWidth)
							/ aspectRatio)) / 2;
					if (rectW <= viewWidth / 2) {
						offset2 = 0;
						Log.i(logTag, "up to viewwidth");
						cropRect.set(offset2, viewOffset_1x, offset2
								+ viewWidth, viewH - viewOffset_1x);
					} else if (rectW > viewWidth / 2 && rectW < 2 * viewWidth) {
						offset2 = -viewWidth / 2;
						Log.i(logTag, "to double viewwidth");
						cropRect.set(offset2, viewOffset_2x,
								viewWidth * 3 / 2, viewH - viewOffset_2x);
					} else if (2 * viewWidth <= rectW) {
						offset2 = 0;
						Log.i(logTag, " down to  viewwidth");
						cropRect.set(offset2, viewOffset_1x, offset2
								+ viewWidth, viewH - viewOffset_1x);
					}
					invalidate();
					// Clearing the saved down makes a third tap start a new pair.
					lastDownEvent = null;
				} else {
					if (lastDownEvent != null) {
						lastDownEvent.recycle();
						lastDownEvent = null;
					}
					// A copy is kept because the event passed in may be reused by the framework;
					// the previous copy is recycled first.
					lastDownEvent = MotionEvent.obtain(event);
				}
				status = statusDrag;
				lastTouchX = event.getX();
				lastTouchY = event.getY();

			}
				break;
			case MotionEvent.ACTION_UP: {
				Log.i(logTag, "single ACTION_UP");
				firstMove = true;
				if (lastUpEvent != null) {
					lastUpEvent.recycle();
					lastUpEvent = null;
				}
				lastUpEvent = MotionEvent.obtain(event);

				int left = cropRect.left;
				int top = cropRect.top;

				// Lets the image leave the view only until its far edge touches a view edge: with
				// width 1200, a left of -1500 becomes -1200. The bitmap is pushed to editImageView
				// on every lift, whether or not the image moved.
				if (left < -cropRect.width()) {
					left = -cropRect.width();
					offset = true;
				}
				if (top < -cropRect.height()) {
					top = -cropRect.height();
					offset = true;
				}

				if (left > getWidth()) {
					left = getWidth();
					offset = true;
				}
				if (top > getHeight()) {
					top = getHeight();
					offset = true;
				}
				if (offset) {
					cropRect.offsetTo(left, top);
					invalidate();
				}
				updateEditImage();
			}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				if (status == statusDrag) {
					int dx = (int) (event.getX() - lastTouchX);
					int dy = (int) (event.getY() - lastTouchY);
					// A horizontal move past touchSlop cancels the pending first tap, so a drag
					// followed by a tap is not a double tap.
					if (Math.abs(dx) > touchSlop) {
						lastDownEvent = null;
					}
					lastTouchX = event.getX();
					lastTouchY = event.getY();
					cropRect.offset(dx, dy);
					invalidate();
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				break;
			}
			break;
		default: {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// Makes the next pinch move take a new spacing baseline instead of comparing
				// against the old one.
				firstMove = true;
				break;
			case MotionEvent.ACTION_UP: {
				Log.i("mStatus", "mutildouble_up");
				firstMove = true;
				status = IDLE;
				updateEditImage();

			}
				break;
			case MotionEvent.ACTION_MOVE: {
				// Leaving status at statusMultiTouch means that once a finger lifts, the remaining
				// finger does not drag until a new down.
				status = statusMultiTouch;

				firstX = event.getX(0);
				firstY = event.getY(0);
				secondX = event.getX(1);
				secondY = event.getY(1);

				double spacing = 0;
				if (firstMove) {
					Log.i(logTag, "isFirstMove");
					spacing = Math.sqrt(Math.pow(firstX - secondX, 2)
							+ Math.pow((firstY - secondY), 2));
					lastSpacing = spacing;
					firstMove = false;

				} else {
					spacing = Math.sqrt(Math.pow(firstX - secondX, 2)
							+ Math.pow((firstY - secondY), 2));
					int cW = cropRect.width();
					// Each side moves by the relative spacing change times the current width: at
					// width 1000, spacing 220 after 200 gives 100 per side, so width 1200. Growth
					// is allowed only below twice the screen width and shrinking only above a
					// third of it. The limit is checked before the change is applied.
					int deltaX = (int) Math.abs((spacing / lastSpacing - 1.0) * cW);
					if (lastSpacing < spacing) {

						if (cropRect.width() < context.getResources()
								.getDisplayMetrics().widthPixels * 2) {
							int deltaY = (int) (deltaX / aspectRatio);
							cropRect.set(
									cropRect.left - deltaX,
									cropRect.top - deltaY,
									cropRect.right + deltaX,
									cropRect.bottom + deltaY);
							invalidate();
						}
					} else if (cropRect.width() > context.getResources()
							.getDisplayMetrics().widthPixels / 3) {
						int deltaY = (int) (deltaX / aspectRatio);
						cropRect.set(cropRect.left + deltaX,
								cropRect.top + deltaY,
								cropRect.right - deltaX,
								cropRect.bottom - deltaY);
						invalidate();
					}
					// Updated even when a limit blocked the change, so each move compares against
					// the previous one.
					lastSpacing = spacing;

				}

			}
				break;
			}
		}
			break;
		}
		// Always consuming keeps every event of the gesture coming to this view.
		return true;
	}

	private final static int IDLE = 0;

	private boolean firstMove = true;

	private MotionEvent lastDownEvent;

	private MotionEvent lastUpEvent;

	private float firstX;

	private float firstY;

	private float secondX;

	private float secondY;

	/**
	 * Mirrors the whole view, not just the drawable; mirrorScale records the current sign.
	 */
	public void setReverse() {
		if (mirrorScale == 1.0f) {
			DragImageView.this.setScaleX(-1.0f);
			mirrorScale = -1.0f;
		} else if (mirrorScale == -1.0f) {
			DragImageView.this.setScaleX(1.0f);
			mirrorScale = 1.0f;
		}
	}

	/**
	 * Each call adds 90 degrees. The stored angle is reduced only after passing 360, so successive
	 * calls apply 90, 180, 270, 360 and 450, then store 90 again.
	 */
	public void setRotation() {
		this.setRotation(rotationAngle + 90);
		rotationAngle += 90;
		if (rotationAngle > 360) {
			rotationAngle = rotationAngle % 360;
		}
	}

}

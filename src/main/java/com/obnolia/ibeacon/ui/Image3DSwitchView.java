/*
 * Carousel that lays out five of its children in a row around the current index and scrolls them
 * horizontally in half-page steps, while each child draws itself with a 3D turn. onLayout places
 * the five visible children, asks each to prepare its bitmap and binds image keys to them. Drags
 * move the scroll offset directly. On release, a fling or a drag past a quarter page starts a
 * Scroller animation to the next or previous item, and a posted ScrollStepRunnable runs when that
 * animation ends. After every scroll step, updateChildPositions gives each child its slot and the
 * scroll offset. Nothing is laid out until there are at least five children.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.d.a.b.d_2;
import com.d.a.b.e_2;
import com.d.a.b.f_2;
import com.obnolia.ibeacon.R;

public class Image3DSwitchView extends ViewGroup {

	/**
	 * Static, so all instances share it; it is bound to the looper of the thread that first loads
	 * this class.
	 */
	private static Handler handler = new Handler();

	boolean debugLog = false;

	/**
	 * Static and read by Image3DView.prepareBitmap, so it holds the width of the most recently
	 * laid-out switch view.
	 */
	public static int pageWidth;

	private int pageHeight;

	private int halfPageWidth;

	private int count;

	private int currentIndex;

	/**
	 * Child indexes for the five slots from left to right, computed by toCircularIndex.
	 */
	private int[] visibleIndexes;

	/**
	 * 0 is resting, 1 is scrolling, and 2 marks a press in the outer fifth on either side.
	 */
	private int touchState = 0;

	/**
	 * Index into imageKeys of the image bound to slot 4; each slot further left takes the next
	 * key.
	 */
	int currentImagePos = 0;

	private VelocityTracker velocityTracker;

	private boolean dragStarted = false;

	float lastTouchX;

	private int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

	private Scroller scroller;

	private String[] imageKeys;

	d_2 displayOptions;

	private f_2 imageLoader;

	public Image3DSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);

		setOnClickListener(new EdgeClickListener(this));

		displayOptions = new e_2().a(R.drawable.biaoqian2).c(R.drawable.ic_stub).a(new com.d.a.b.c.b(30)).d(R.drawable.ic_stub).a().b().a(
				Bitmap.Config.RGB_565).d();

		imageLoader = f_2.a();

	}

	private int toCircularIndex(int item) {
		// Slot item 1..5 maps to currentIndex + item - 1, wrapped into [0, count); for example,
		// count 7, currentIndex 5 and item 4 give 8, which wraps to 1.
		int index = currentIndex + item - 1;
		while (index < 0) {
			index = index + count;
		}
		while (index > count - 1) {
			index = index - count;
		}
		if (debugLog) {
			Log.i("roger", "item:" + item + "--->index:" + index);
		}
		return index;
	}

	private void animateScroll(int startX, int deltaX, final int direction) {
		// Duration scales with distance at 700 ms per half page; for example, a 400 px half page
		// and a 200 px delta give 350 ms.
		int duration = (int) (700f / halfPageWidth * Math.abs(deltaX));
		scroller.startScroll(startX, 0, deltaX, 0, duration);
		invalidate();
		// Runs once the scroll's duration has passed, and hands ScrollStepRunnable the direction
		// code given here.
		handler.postDelayed(new ScrollStepRunnable(this, direction), duration);
	}

	private void shiftIndex(int direction) {
		// Direction 0 moves forward and 1 moves back, wrapping at both ends; any other code leaves
		// the index unchanged.
		if (direction == 0) {
			currentIndex++;
			if (currentIndex >= count) {
				currentIndex = 0;
			}
		} else if (direction == 1) {
			currentIndex--;
			if (currentIndex < 0) {
				currentIndex = count - 1;
			}
		}
	}

	private void updateChildPositions() {
		for (int i = 0; i < visibleIndexes.length; i++) {
			Image3DView view = (Image3DView) getChildAt(visibleIndexes[i]);
			view.setSlot(i, getScrollX());
			view.invalidate();
		}
	}

	public final void scrollToNext() {
		if (scroller.isFinished()) {
			// Scrolls from the current offset to exactly one half page; for example, at offset 100
			// with a 400 px half page it moves 300 more. The index is shifted before the animation
			// starts.
			int delta = halfPageWidth - getScrollX();
			shiftIndex(0);
			animateScroll(getScrollX(), delta, 0);
		}
	}

	public final void scrollToPrevious() {
		if (scroller.isFinished()) {
			int delta = -halfPageWidth - getScrollX();
			shiftIndex(1);
			animateScroll(getScrollX(), delta, 1);
		}
	}

	@Override
	public void computeScroll() {
		// On each frame while the Scroller runs, this scrolls to its position, hands every visible
		// child the new offset and asks for another frame.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			updateChildPositions();
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		float x = 0;
		int action = event.getAction();
		// Once scrolling or an edge press is in progress, moves are intercepted without
		// recomputing state.
		if (action == MotionEvent.ACTION_MOVE && touchState != 0) {
		} else {
			x = event.getX();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				if (debugLog) {
					Log.i("roger", "touchstate:TOUCH_STATE_REST");
				}
				lastTouchX = x;
				// A press in the left or right 20% of the width is claimed at once; on a 1000 px
				// view that means below 200 or above 800. The press therefore goes to this view's
				// onTouchEvent and not to a child.
				if (lastTouchX < getWidth() * .2 || lastTouchX > getWidth() * .8) {
					touchState = 2;
				} else
					touchState = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				if (debugLog) {
					Log.i("roger", "touchstate:TOUCH_STATE_SCROLLING");
				}
				int xDiff = (int) Math.abs(lastTouchX - x);

				// Past the system touch slop the gesture becomes a scroll and is taken from the
				// children.
				if (xDiff > touchSlop) {
					touchState = 1;
				}
				break;

			default:
				touchState = 0;
				break;
			}

			if (touchState == 0) {
				return false;
			}
		}
		return true;
	}

	boolean layoutPending;

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (debugLog) {
			Log.i("roger", "onlayout");
		}
		if (debugLog) {
			Log.i("roger", "currImgPos:" + currentImagePos);
		}
		// layoutPending forces a rebuild on the next layout even when the bounds have not changed.
		if (changed || layoutPending) {
			count = getChildCount();
			if (debugLog) {
				Log.i("roger", "count:" + count);
			}

			// Five slots are filled, so with fewer children layout is skipped and layoutPending
			// stays set.
			if (count >= 5) {
				pageWidth = getMeasuredWidth();
				pageHeight = getMeasuredHeight();
				halfPageWidth = (int) (pageWidth * .5);

				if (currentIndex < 0 || currentIndex >= count) {

				} else {

					scroller.abortAnimation();
					// The scroll resets to zero because positions are recomputed around the new
					// currentIndex.
					setScrollX(0);

					int startX = -halfPageWidth * 2;

					visibleIndexes = new int[] { toCircularIndex(1), toCircularIndex(2), toCircularIndex(3), toCircularIndex(4), toCircularIndex(5) };

					// This centers slot 2. For example, with pageWidth 1000 and half 500, the
					// start is -1000 + 250 = -750. The slots then begin at -750, -250, 250, 750
					// and 1250, so slot 2 spans 250..750.
					startX = startX + (pageWidth - halfPageWidth) / 2;

					// 布局view(item)
					for (int i = 0; i < 5; i++) {
						Image3DView child = (Image3DView) getChildAt(visibleIndexes[i]);
						// Leaves a 10 px gap on each side of every item.
						child.layout(startX + 10, 0, startX + halfPageWidth - 10, pageHeight);
						child.prepareBitmap();
						startX += halfPageWidth;
					}

					// 显示真实的images
					for (int i = 4; i >= 0; i--) {
						Image3DView child = (Image3DView) getChildAt(visibleIndexes[i]);
						if (imageKeys == null || imageKeys.length == 0)
							break;
						// Only one wrap is applied, which covers positions down to minus the key
						// count.
						if (currentImagePos < 0) {
							currentImagePos = currentImagePos + imageKeys.length;
						}
						int currentIamgePosition = (currentImagePos + (4 - i)) % imageKeys.length;
						// The tag records the bound key, so a child that already shows that key is
						// not loaded again.
						if (child.getTag() != null && child.getTag().equals(imageKeys[currentIamgePosition])) {
							continue;
						}
						child.setTag(imageKeys[currentIamgePosition]);
						imageLoader.a(imageKeys[currentIamgePosition], child, displayOptions);
					}

					updateChildPositions();
				}

				layoutPending = false;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that arrive during a running scroll animation are consumed and ignored.
		if (scroller.isFinished()) {
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			}
			velocityTracker.addMovement(event);

			int action = event.getAction();
			float x = event.getX();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastTouchX = x;
				touchState = 0;
				break;

			case MotionEvent.ACTION_MOVE:
				// The delta is positive when the finger moves left, so scrollBy moves the content
				// along with the finger.
				int deltaX = (int) (lastTouchX - x);

				int xDiff = (int) Math.abs(lastTouchX - x);

				// A drag starts at half the slop here, which is lower than the interception
				// threshold.
				if (xDiff > touchSlop / 2 && !dragStarted) {
					dragStarted = true;
					touchState = 1;
				}
				if (touchState == 1) {
					lastTouchX = x;
					scrollBy(deltaX, 0);
					updateChildPositions();
				}
				break;
			case MotionEvent.ACTION_UP:
				dragStarted = false;
				// No drag happened, so the gesture counts as a tap and goes to the
				// EdgeClickListener set in the constructor.
				if (touchState == 0) {
					performClick();
					break;
				}
				velocityTracker.computeCurrentVelocity(1000);

				int vel = (int) velocityTracker.getXVelocity();

				// Velocity is in pixels per second. A leftward fling faster than 600, or a scroll
				// past a quarter page, moves to the next item; with a 500 px half page, any offset
				// beyond 250 does.
				if (vel < -600 || getScrollX() > halfPageWidth / 2) {
					scrollToNext();
				} else if (vel > 600 || getScrollX() < -halfPageWidth / 2) {
					scrollToPrevious();
				} else if (scroller.isFinished()) {
					// Otherwise the view animates back to zero offset and passes direction code 2.
					animateScroll(getScrollX(), (-getScrollX()), 2);
				}
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				touchState = 0;
				break;

			default:
				break;
			}
		}
		return true;
	}
}

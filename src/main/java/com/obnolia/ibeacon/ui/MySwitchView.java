/*
 * Shows its first five children as a stacked card deck and animates swiping between cards.
 * onLayout puts the cards in fixed slots, with child 3 as the full-size front card, children 2 and
 * 1 behind it smaller and higher (child 0 shares child 1's slot), and child 4 just off the left
 * edge. onTouchEvent turns horizontal travel into offset, positive when the finger moves left, and
 * applyTransforms rotates, scales and translates the cards from that value. On release animateTo
 * runs the Scroller, whose frames feed offset back through computeScroll, then posts
 * ChildShiftRunnable with target 0 for a left swipe, 1 for a right swipe or 2 for a snap back.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.d.a.b.d_2;
import com.d.a.b.e_2;
import com.d.a.b.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.nineoldandroids.view.ViewHelper;
import com.obnolia.ibeacon.R;

public class MySwitchView extends RelativeLayout {

	/**
	 * While this is 0, rightward drags are ignored by applyTransforms and cannot start the
	 * target-1 animation.
	 */
	int dragState = 0; // 0:not start dragging
						// 1:dragging
	private int threshold = 10;
	/**
	 * Static, so every instance shares it; the no-argument Handler binds to the looper of the
	 * thread that first loads this class.
	 */
	private static Handler handler = new Handler();
	private Scroller scroller;
	private float downX;
	/**
	 * Set once a first-half drag has transformed the cards; the halfway snap in applyTransforms
	 * depends on it and clears it.
	 */
	private boolean translationChanged;
	private VelocityTracker velocityTracker;
	private int touchSlop;
 
	private int viewWidth; // 控件宽度
	private int viewHeight;
	private int itemWidth;
	private int itemHeight;
	private int topOffset;
	String tag = "MySwitchView";
	/**
	 * Horizontal drag distance in pixels: downX minus the current x during a touch, and the
	 * Scroller's current x during an animation. applyTransforms reads only this value.
	 */
	private float offset;
	private boolean debug = false;
	private int itemGap; // 每个 item的上下间隙
	private int childCount;
	private MyView[] views = new MyView[5];
	boolean needsLayout = false;
	int pendingIndex;
	boolean pending;
 
	/**
	 * Last target passed to animateTo; applyTransforms resets the left-drag card transforms only
	 * when it is 2.
	 */
	int targetPage = -1;

	List<Map<String, String>> items = new ArrayList<Map<String, String>>();
	boolean isInitial = true;

	com.d.a.b.f_2 imageLoader;
	com.d.a.b.d_2 options;
	LoadListener stateListener;
	SwitchListener listener;

	public final int getItemWidth() {
		return itemWidth;
	}

	public final int getItemHeight() {
		return itemHeight;
	}

	public MySwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);

		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		scroller = new Scroller(context);

		options = new e_2()
				.a(R.drawable.image_loading)
				.c(R.drawable.image_empty).d(R.drawable.image_empty)
				.a().a(new com.d.a.b.c.b(30))
				.b().a(Bitmap.Config.RGB_565).d();

		imageLoader = com.d.a.b.f_2.a();
	}

	private void animateTo(int startX, int dx, int target) {
		// Duration is proportional to distance, 800 ms per itemWidth: itemWidth 850 and dx 425
		// give 400 ms. The runnable is posted with the same delay, so it runs about when the
		// scroll ends.
		int scrollduration = (int) (800.0F / itemWidth * Math.abs(dx));

		targetPage = target;
		scroller.startScroll(startX, 0, dx, 0, scrollduration);
		invalidate();

		Runnable runnable = new ChildShiftRunnable(this, target);
		handler.postDelayed(runnable, scrollduration);

	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			Log.i(tag, "mScroller.getCurrx:" + scroller.getCurrX());
			offset = scroller.getCurrX();
			applyTransforms();
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Because this always intercepts, children never receive touches; a tap reaches child 3
		// only through performClick in onTouchEvent.
		return true;
	}

	Runnable layoutRunnable = new ChildBindRunnable(this);

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		// Rebuilds the deck only after a size change or when needsLayout was set, and only with at
		// least five children; the abort drops any scroll still running.
		if (needsLayout || changed) {
			needsLayout = false;
			scroller.abortAnimation(); // 如果在动画的过程中，down 将会取消动画。
			childCount = getChildCount();
			if (childCount >= 5) {

				viewWidth = getMeasuredWidth();
				viewHeight = getMeasuredHeight();
				// itemWidth is 85% of the width, itemHeight follows a 160:260 ratio, and the spare
				// height is split into sixths. Example: 1000 x 1600 gives itemWidth 850,
				// itemHeight 1381, itemGap 36 and topOffset 109 - 72 = 37.
				itemWidth = (int) (viewWidth * 0.85f);
				itemHeight = (int) (itemWidth * 260 / 160f);
				itemGap = (viewHeight - itemHeight) / 6;
				topOffset = (viewHeight - itemHeight) / 2 - 2 * itemGap;
				int yplus = 0;
				for (int i = 0; i < childCount; i++) {
					View child = getChildAt(i);
					// Clears the transforms that applyTransforms left, so every card starts from
					// its plain slot.
					ViewHelper.setRotation(child, 0);
					ViewHelper.setTranslationX(child, 0);
					ViewHelper.setTranslationY(child, 0);
					ViewHelper.setScaleX(child, 1.0f);
					ViewHelper.setScaleY(child, 1.0f);
					ViewHelper.setScrollX(child, 1);
					views[i] = (MyView) getChildAt(i);
					// yplus grows by itemGap after children 1 and 2, so children 3 and 4 sit two
					// gaps below children 0 and 1; widths step through 80%, 90% and 100% of
					// itemWidth, centred horizontally.
					if (i == 0) {
						getChildAt(i).layout(
								(int) (viewWidth - itemWidth * 0.8) / 2,
								topOffset + yplus,
								viewWidth
										- (int) (viewWidth - itemWidth * 0.8)
										/ 2,
								(int) (topOffset + yplus + itemHeight * 0.8));
					}
					if (i == 1) {
						getChildAt(i).layout(
								(int) (viewWidth - itemWidth * 0.8) / 2,
								topOffset + yplus,
								viewWidth
										- (int) (viewWidth - itemWidth * 0.8)
										/ 2,
								(int) (topOffset + yplus + itemHeight * 0.8));
						yplus += itemGap;
					}
					if (i == 2) {
						getChildAt(i).layout(
								(int) (viewWidth - itemWidth * 0.9) / 2,
								topOffset + yplus,
								viewWidth
										- (int) (viewWidth - itemWidth * 0.9)
										/ 2,
								(int) (topOffset + yplus + itemHeight * 0.9));
						yplus += itemGap;

					}
					if (i == 3) {
						getChildAt(i)
								.layout((viewWidth - itemWidth) / 2,
										topOffset + yplus,
										viewWidth - (viewWidth - itemWidth) / 2,
										topOffset + yplus + itemHeight);
					}
					if (i == 4) {
						// Child 4 is full size but laid out entirely left of the view, ready to
						// slide in.
						getChildAt(i).layout(-itemWidth, topOffset + yplus, 0,
								topOffset + yplus + itemHeight);
					}
					Log.i(tag,
							"get child at " + i + " --left:"
									+ getChildAt(i).getLeft() + " --top:"
									+ getChildAt(i).getTop() + " --width:"
									+ getChildAt(i).getWidth());
				}

				Log.i(tag, "last getcount:" + getChildCount());
				// Runs ChildBindRunnable 200 ms after each rebuild.
				postDelayed(layoutRunnable, 200);
			}
		}
 
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		long start = System.currentTimeMillis();
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			offset = downX - event.getX();

			// Transforms start only past touchSlop / 4 pixels in integer math, for example 4 px
			// for a slop of 16.
			if (Math.abs(offset) >= touchSlop / 4) {
				applyTransforms();
			}
			break;
		case MotionEvent.ACTION_UP:
			long end = System.currentTimeMillis();
			// A release that moved less than that slop within 500 ms counts as a tap on the front
			// card, child 3.
			if (Math.abs(downX - event.getX()) < touchSlop / 4
					&& (end - start) < 500) {
				getChildAt(3).performClick();
			} else {
				velocityTracker.computeCurrentVelocity(1000);
				int scrollX;
				int xVelocity = (int) velocityTracker.getXVelocity();
				// Left swipe (target 0) on a leftward fling faster than 600 px/s or past two
				// thirds of itemWidth, computed with integers: 850 * 2 / 3 = 566.
				boolean shouldScrollToLeft = xVelocity < -600
						|| offset > itemWidth * 2 / 3;
				if (shouldScrollToLeft) {

					if (scroller.isFinished()) {
						scrollX = itemWidth - (int) offset;
						animateTo((int) offset, scrollX, 0);
					}
				} else if (dragState!=0 && (xVelocity > 600 || offset < itemWidth * -1 / 3)) {
					
					// Right swipe (target 1): needs a nonzero dragState and either a rightward
					// fling or a drag past a third of itemWidth; 850 * -1 / 3 truncates to -283.
					if (scroller.isFinished()) {
						scrollX = -itemWidth - (int) offset;
						animateTo((int) offset, scrollX, 1);
					}
				} else if (offset >= 0|| dragState!=0) {
					// Otherwise the deck snaps back to 0 (target 2); a rightward release while
					// dragState is 0 starts no animation.
					if (scroller.isFinished()) {
						Log.i(tag, "scroll back" + "->mscrolledx" + offset);

						scrollX = 0 - (int) offset;
						animateTo((int) offset, scrollX, 2);
					}
				}

				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
			}
			// Cleared after each release; a started animation sets offset again through
			// computeScroll.
			offset = 0;
			downX = 0;
			break;
		}
		return true;
	}

	/**
	 * Poses the cards for the current offset and treats each half of a drag separately, so the
	 * cards can be pinned to an exact pose at the midpoint.
	 */
	private void applyTransforms() {
		boolean reseted = false;
		// Finger moving right: child 4 swings in from the left while children 3 and 2 shrink and
		// move up toward the slots behind them; children 0 and 1 are left alone.
		if (offset <= 0) {
			if(dragState==0){
				//yet not start drag
				return;
			}
			// dragging...
			for (int i = 0; i < childCount; i++) {
				if (i == 0)
					continue;
				if (i == 1)
					continue;
				MyView child = (MyView) getChildAt(i);
				// Pivot at each card's bottom-right corner, so rotation and scale swing about that
				// corner.
				ViewHelper.setPivotX(child, child.getWidth());
				ViewHelper.setPivotY(child, child.getHeight());
				// First half, |offset| below itemWidth / 2. With itemWidth 850, viewWidth 1000 and
				// offset -425, child 4 reaches rotation -10 and translationX 925, child 3 reaches
				// scale 0.9 and rotation -5, child 2 reaches scale 8/9, and children 3 and 2 move
				// up by 0.1 * itemHeight + itemGap.
				if (Math.abs(offset) < itemWidth / 2.0f) {
					if (!translationChanged) {
						if (debug) {
							Log.i(tag, "mTranslationChanged :" + true);
						}

						translationChanged = true;
					}

					if (i == 4) {
						ViewHelper.setRotation(child, 20 * offset
								/ itemWidth);
						// 从最右边移入，最面不要重叠
						ViewHelper.setTranslationX(child, -2 * offset * (viewWidth
								/ 2f + itemWidth / 2f)
								/ itemWidth);
					} else if (i == 3) {
						ViewHelper.setRotation(child, 10 * offset
								/ itemWidth);
						ViewHelper.setScaleX(child,
								1f + 0.2f * offset / itemWidth);
						ViewHelper.setScaleY(child,
								1f + 0.2f * offset / itemWidth);
						ViewHelper.setTranslationX(child, 2 * 0.05f * itemWidth
								* offset / itemWidth);
						ViewHelper.setTranslationY(child, 2
								* (0.1f * itemHeight + itemGap)
								* offset / itemWidth);
					} else if (i == 2) {
						ViewHelper.setScaleX(child, 1f + 2f / 9 * offset
								/ itemWidth);
						ViewHelper.setScaleY(child, 1f + 2f / 9 * offset
								/ itemWidth);
						ViewHelper.setTranslationX(child, 2 * 0.05f * itemWidth
								* offset / itemWidth);
						ViewHelper.setTranslationY(child, 2
								* (0.1f * itemHeight + itemGap)
								* offset / itemWidth);
					}
				} else {
					// check all transltion reseted at scrolling midle

					if (debug) {
						Log.i(tag, "mTranslationChanged:" + translationChanged);
					}
					// 如果缩放超过一半，立即重置元素位置，设置rotation,translation和scale来模拟一个新的状态
					if (translationChanged) {
						if (debug) {
							Log.i(tag, "SCROLL_PREVIOUS fix translation gap");
						}

						if (i == 2) {
							ViewHelper.setScaleX(child, 8f / 9);
							ViewHelper.setScaleY(child, 8f / 9);
							ViewHelper.setTranslationX(child, -0.05f * itemWidth);
							ViewHelper.setTranslationY(child, -(0.1f * itemHeight + itemGap));
						} else if (i == 3) {
							ViewHelper.setRotation(child, -5);
							ViewHelper.setScaleX(child, 0.9f);
							ViewHelper.setScaleY(child, 0.9f);
							ViewHelper.setTranslationX(child, -0.05f * itemWidth);
							ViewHelper.setTranslationY(child, -(0.1f * itemHeight + itemGap));
						} else if (i == 4) {
							ViewHelper.setRotation(child, -10);
							ViewHelper.setTranslationX(child, itemWidth
									+ (viewWidth - itemWidth) / 2f);
						}
						reseted = true;
					}
					if (debug) {
						Log.i(tag, "resetedTranslation:" + reseted);
					}

					// The second half only rotates. At offset -itemWidth both formulas reach 0,
					// for example -5 - 10 * 425 / -850 = 0 for child 3, which leaves child 4
					// upright at child 3's old left of 75.
					if (i == 3) {
						ViewHelper.setRotation(child, -5 - 10
								* (-offset - itemWidth / 2) / (-itemWidth));
					} else if (i == 4) {
						ViewHelper.setRotation(child, -10 - 20
								* (-offset - itemWidth / 2) / (-itemWidth));
					}

				}
			}
		} else {
			// dragging to left...
			for (int i = 0; i < getChildCount(); i++) {
				if (i == 0) {
					continue;
				}
				if (i == 4) {
					continue;
				}
				MyView child = (MyView) getChildAt(i);
				if (offset < itemWidth / 2.0f) {
					ViewHelper.setPivotX(child, child.getWidth());
					ViewHelper.setPivotY(child, child.getHeight());
					// On a snap back (targetPage 2), undoes the second-half scale and translation
					// once offset falls below halfway.
					if (translationChanged) {
						if (targetPage == 2) {
							if (debug) {
								Log.i(tag, "SCROLL_BACK fix translation gap");
							}

							ViewHelper.setScaleX(child, 1f);
							ViewHelper.setScaleY(child, 1f);
							ViewHelper.setTranslationX(child, 0);
							ViewHelper.setTranslationY(child, 0);
							ViewHelper.setScrollX(child, 1);
							reseted = true;
						}
					}

					// The first half only rotates, reaching -5 for child 2 and -10 for child 3 at
					// offset itemWidth / 2.
					if (i == 2) {
						ViewHelper.setRotation(child, -10
								* offset / itemWidth);
					} else if (i == 3) {
						ViewHelper.setRotation(child, -20 * offset
								/ itemWidth);
					}

				} else {
					// Beyond a full card width the cards keep their last pose.
					if (offset > itemWidth) {
						return;
					}

					if (!translationChanged && targetPage == 2) {

						if (debug) {
							Log.i(tag, "mTranslationChanged :" + true);
						}
						translationChanged = true;
					}
					ViewHelper.setPivotX(child, child.getWidth());
					ViewHelper.setPivotY(child, child.getHeight());
					// At offset itemWidth, child 1 reaches scale 1.125, turning its 80% layout
					// into 90%, and child 2 reaches 10/9, turning 90% into 100%; both move down by
					// 0.1 * itemHeight + itemGap.
					if (i == 1) {
						ViewHelper.setScaleX(child,
								1f + 0.25f * (offset - itemWidth / 2f)
										/ itemWidth);
						ViewHelper.setScaleY(child,
								1f + 0.25f * (offset - itemWidth / 2f)
										/ itemWidth);
						ViewHelper.setTranslationX(child,
								2 * 0.05f * itemWidth * (offset - itemWidth / 2f)
										/ itemWidth);
						ViewHelper.setTranslationY(child, 2 * (0.1f * itemHeight + itemGap)
								* (offset - itemWidth / 2f) / itemWidth);
					}
					if (i == 2) {
						ViewHelper.setRotation(child, -5 - 10
								* (offset - itemWidth / 2f) / (-itemWidth));
						ViewHelper.setScaleX(child,
								1f + 2f / 9 * (offset - itemWidth / 2f)
										/ itemWidth);
						ViewHelper.setScaleY(child,
								1f + 2f / 9 * (offset - itemWidth / 2f)
										/ itemWidth);
						ViewHelper.setTranslationX(child, 2 * 0.05f * itemWidth
								* (offset - itemWidth / 2f) / itemWidth);
						ViewHelper.setTranslationY(child, 2
								* (0.1f * itemHeight + itemGap)
								* (offset - itemWidth / 2f) / itemWidth);
					} else if (i == 3) {
						ViewHelper.setRotation(child, -10 - 20
								* (offset - itemWidth / 2f) / (-itemWidth));

						// Child 3 slides from 0 at halfway to -(viewWidth / 2 + itemWidth / 2) at
						// a full width, for example -925 for 1000 and 850, which takes it fully
						// past the left edge.
						ViewHelper.setTranslationX(child,
								2
										* (itemWidth / 2f - offset)
										* (viewWidth / 2f + itemWidth / 2f)
										/ itemWidth);
					}
				}
			}
		}
		// Clears the flag after any snap, so the next snap waits until a later drag sets it again.
		if (reseted) {
			translationChanged = false;
			if (debug) {
				Log.i(tag, "mTranslationChanged :" + translationChanged);
			}

		}
	}
}

/*
 * Drives a five-card stack inside a RelativeLayout. Children 0 and 1 sit at the back at 80% size,
 * child 2 sits at 90%, child 3 is the full-size front card, and child 4 waits off-screen to the
 * left. A horizontal drag sets dragOffset, and applyTranslation turns that single number into
 * rotation, scale, translation and alpha for the cards. A leftward drag sends the front card off
 * to the left while the cards behind grow into the slot ahead; a rightward drag brings child 4
 * back in. On release, smoothScrollTo animates dragOffset to pageWidth, -pageWidth or 0 through
 * the Scroller, and computeScroll replays the same formulas on each frame. onLayout has to set the
 * page size before any drag, because the formulas divide by pageWidth.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.compat.view.ViewPropertyHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MySwitchViewCommonBK extends RelativeLayout {

	private String tag = "MySwitchViewCommon";

	/**
	 * Measured size of this layout, captured in onLayout.
	 */
	private int viewWidth, viewHeight;
	/**
	 * Size of the full front card, set in onLayout: pageWidth is 85% of viewWidth and pageHeight
	 * is 1.625 times pageWidth.
	 */
	private int pageWidth, pageHeight;
	/**
	 * Vertical step between card rows; each row further back sits one pageGap higher.
	 */
	private int pageGap;
	/**
	 * Top margin of the back row; the front card sits at topOffset + 2 * pageGap.
	 */
	private int topOffset;
	/**
	 * dragOffset is downX minus the current x, so it is positive when the finger moves left
	 * (toward the next card) and negative when it moves right; during an animation it holds the
	 * Scroller's current x.
	 */
	private float downX, dragOffset;

	PageStateListener stateListener;
	PageChangeListener pageListener;

	int unusedIndex ;


	private Scroller scroller;

	private int childCount;
	/**
	 * Obtained on the first touch event and recycled after a release that is not treated as a tap.
	 */
	private VelocityTracker velocityTracker;

	private boolean debugEnabled = false;

	public MySwitchViewCommonBK(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.i(tag, "MySwitchViewCommon()");

		// A quarter of this slop (integer division, so a slop of 24 gives 6 px) is the drag
		// threshold in both touch handlers.
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		scroller = new Scroller(context);

	}

	/**
	 * A value of 0 blocks both the rightward drag and the fling to the previous card.
	 */
	int currentIndex = 0;

	private int flingThreshold = 10;

	private int touchSlop;

	/**
	 * Set once a drag enters the half of the gesture where cards scale and shift. While it is set,
	 * the next frame on the other side of the half-page mark snaps the moved cards to their
	 * resting or end values, and the flag is then cleared.
	 */
	private boolean translationChanged;

	private MyViewCommon[] pageViews = new MyViewCommon[5];

	private boolean needsLayout = false;

	/**
	 * Puts the five children in their resting slots. It runs only while layoutPending is true and
	 * reads children 0 to 4, so at least five children are needed.
	 */
	final void layoutChildren() {

		if (layoutPending) {

			// Stops any running card animation, so computeScroll cannot reapply transforms over
			// the reset below.
			scroller.abortAnimation();

			// top
			View top = getChildAt(0);
			resetChildTransform(top, 0);
			RelativeLayout.LayoutParams topParam = (LayoutParams) top
					.getLayoutParams();
			// Children 0 and 1 share the back slot at 80% of card size, centered horizontally.
			// With viewWidth 1080 and pageWidth 918, the width is 734 and leftMargin is (int)
			// 345.6 / 2 = 172.
			topParam.topMargin = topOffset;
			topParam.leftMargin = (int) (viewWidth - pageWidth * 0.8) / 2;
			topParam.width = (int) (pageWidth * 0.8);
			topParam.height = (int) (pageHeight * 0.8);
			top.setLayoutParams(topParam);

			View top2 = getChildAt(1);
			resetChildTransform(top2, 1);
			RelativeLayout.LayoutParams top2Param = (LayoutParams) top2
					.getLayoutParams();
			top2Param.topMargin = topOffset;
			top2Param.leftMargin = (int) (viewWidth - pageWidth * 0.8) / 2;
			top2Param.width = (int) (pageWidth * 0.8);
			top2Param.height = (int) (pageHeight * 0.8);
			top2.setLayoutParams(top2Param);

			View bottom1 = getChildAt(2);
			resetChildTransform(bottom1, 2);
			RelativeLayout.LayoutParams bottom1Param = (LayoutParams) bottom1
					.getLayoutParams();
			// One pageGap lower than the back row, at 90% of card size.
			bottom1Param.topMargin = topOffset + pageGap;
			bottom1Param.leftMargin = (int) (viewWidth - pageWidth * 0.9) / 2;
			bottom1Param.width = (int) (pageWidth * 0.9);
			bottom1Param.height = (int) (pageHeight * 0.9);
			bottom1.setLayoutParams(bottom1Param);

			View mid = getChildAt(3);
			resetChildTransform(mid, 3);
			RelativeLayout.LayoutParams midParam = (LayoutParams) mid
					.getLayoutParams();
			// The front card is full size and two gaps below the back row.
			midParam.topMargin = topOffset + pageGap * 2;
			midParam.leftMargin = ( viewWidth - pageWidth) / 2;
			midParam.width = pageWidth;
			midParam.height = pageHeight;
			mid.setLayoutParams(midParam);

			View right = getChildAt(4);
			resetChildTransform(right, 4);
			RelativeLayout.LayoutParams shiftRigtParam = (LayoutParams) right
					.getLayoutParams();
			shiftRigtParam.topMargin = topOffset + pageGap * 2;
			// Child 4 is parked one full card width left of the view, so it stays off-screen until
			// a rightward drag slides it in.
			shiftRigtParam.leftMargin = -pageWidth ;
			shiftRigtParam.width = pageWidth;
			shiftRigtParam.height = pageHeight;
			right.setLayoutParams(shiftRigtParam);

			// startRunnable, a BkBindRunnable built with this view, runs 50 ms after the layout
			// params are applied.
			postDelayed(startRunnable, 50);

			// Cleared last, so later layout passes leave the cards where the drag and the
			// animation put them.
			layoutPending = false;

		}
	}

	/**
	 * Target of the most recent smoothScrollTo: 0 for next, 1 for previous, 2 for back to rest,
	 * and -1 before any animation.
	 */
	int scrollTarget = -1;

	/**
	 * Animates dragOffset from startX by dx. computeScroll feeds each Scroller x back into
	 * applyTranslation, so the animation follows the same path as a drag.
	 */
	private void smoothScrollTo(int startX, int dx, int target) {
		// Duration grows with distance at 600 ms per page width: with pageWidth 918 and dx 218,
		// (int) (0.6536 * 218) = 142 ms.
		int duration = (int) (600.0f / pageWidth * Math.abs(dx));
		scrollTarget = target;

		scroller.startScroll(startX, 0, dx, 0, duration);

		invalidate();

		// Once the animation time has passed, a BkShiftRunnable receives this view and the target.
		postDelayed(new BkShiftRunnable(this,target), duration);

	}

	/**
	 * Resets the child to his natural position.
	 * 
	 * @param view
	 *            The child shown.
	 * @param position
	 *            The child's index, used to pick its alpha
	 */
	private static void resetChildTransform(View view, int position) {

		ViewPropertyHelper.setRotation(view, 0.0f);
		ViewPropertyHelper.setTranslationX(view, 0.0f);
		ViewPropertyHelper.setTranslationY(view, 0.0f);
		ViewPropertyHelper.setScaleX(view, 1.0f);
		ViewPropertyHelper.setScaleY(view, 1.0f);

		setChildAlpha(view, position);
	}

	/**
	 * Applies rotation, scale, translation and alpha to the pages for the
	 * current drag offset.
	 */
	private void applyTranslation() {
		boolean resetedTranslation = false;
		// Positive offset means a leftward drag toward the next card; children 0 and 4 are left
		// untouched in this branch.
		if (dragOffset > 0) {
			
			for (int i = 0; i < getChildCount(); i++) {
				
				
				// skip first and last mainView
				if (i == 0 || i == 4) {
					continue;
				}
				MyViewCommon v = (MyViewCommon) getChildAt(i);

				// First half of the gesture (offset below half a page): cards only rotate, about
				// their bottom-right corner.
				if (dragOffset < pageWidth / 2.0f) {

					ViewPropertyHelper.setPivotX(v, v.getWidth());
					ViewPropertyHelper.setPivotY(v, v.getHeight());

					// On a scroll back from past the half-page mark, cards 1 to 3 lose the
					// second-half scale and shift and get their slot alpha again.
					if (translationChanged && scrollTarget==2) {

						if (debugEnabled) {

						Log.i(tag, "SCROLL_BACK fix translation gap");
						}
						ViewPropertyHelper.setScaleX(v, 1f );
						ViewPropertyHelper.setScaleY(v, 1f);
						ViewPropertyHelper.setTranslationX(v, 0.0f);
						ViewPropertyHelper.setTranslationY(v, 0.0f);

						setChildAlpha(v, i);

						resetedTranslation = true;

					}

					// Rotation grows linearly and meets the second-half formulas at the boundary:
					// at half a page, child 2 is at -5 degrees and child 3 at -10.
					if (i == 2) {
						ViewPropertyHelper.setRotation(v,-10 * dragOffset / pageWidth );

					} else if (i == 3) {
						// rotate
						ViewPropertyHelper.setRotation(v,-20 * dragOffset / pageWidth);


						ViewPropertyHelper.setAlpha(v,0.99f );
					}


				} else if (dragOffset > pageWidth ) {

					// Beyond a full page the transforms keep their last values; returning here
					// also skips the flag reset at the end.
					return;

				}else {

					// Second half: with t = (dragOffset - pageWidth / 2) / pageWidth, running from
					// 0 to 0.5, each card moves into the slot in front of it. Child 3 rotates from
					// -10 back to 0, fades from 1 to 0 and shifts left by up to (viewWidth +
					// pageWidth) / 2, which at t = 0.5 puts its right edge on the view's left
					// edge.
					if (!translationChanged && scrollTarget ==2) {
						if (debugEnabled) {
							Log.i(tag, "mTranslationChanged :true");
						}

						translationChanged = true;
					}

					ViewPropertyHelper.setPivotX(v, v.getWidth());
					ViewPropertyHelper.setPivotY(v, v.getHeight());
					
					if (i == 0) {
						ViewPropertyHelper.setAlpha(v,0.8f * (dragOffset -pageWidth/2.0f) / pageWidth);
					}
					
					// Child 1 grows to child 2's size: at t = 0.5 the scale is 1.125, and 0.8 *
					// 1.125 = 0.9. The shift of 0.05 * pageWidth right and 0.1 * pageHeight +
					// pageGap down lines its bottom-right pivot up with child 2's corner.
					if (i == 1) {
						// scale
						ViewPropertyHelper.setScaleX(v,1 + 0.25f * (dragOffset-pageWidth/2.0f) / pageWidth );
						ViewPropertyHelper.setScaleY(v,1 + 0.25f * (dragOffset-pageWidth/2.0f) / pageWidth );
						// shift
						ViewPropertyHelper.setTranslationX(v, 0.05f * pageWidth * 2f * (dragOffset-pageWidth/2.0f) / pageWidth );
						ViewPropertyHelper.setTranslationY(v, (0.1f * pageHeight + pageGap) * 2f * (dragOffset-pageWidth/2.0f) / pageWidth );
						// alpha 
						ViewPropertyHelper.setAlpha(v, 0.4f + 0.6f * (dragOffset - pageWidth / 2.0f) / pageWidth);
					} 
					
					
					// Child 2 takes the front slot. Its scale reaches 1 + 1/9, which turns 0.9
					// into 1.0, and the same shift aligns its corner with the front card's. Its
					// rotation runs from -5 to 0 and its alpha from 0.7 to 1.
					if (i == 2) {
						// rotate
						ViewPropertyHelper.setRotation(v, -5.0f - (dragOffset - pageWidth / 2.0f) * -10.0f / pageWidth);

						// scale
						ViewPropertyHelper.setScaleX(v,1 + (2f/9f)* (dragOffset-pageWidth/2.0f) / pageWidth );
						ViewPropertyHelper.setScaleY(v,1 + (2f/9f)* (dragOffset-pageWidth/2.0f) / pageWidth );
						// shift
						ViewPropertyHelper.setTranslationX(v, 0.05f * pageWidth * 2f * (dragOffset-pageWidth/2.0f) / pageWidth );
						ViewPropertyHelper.setTranslationY(v, (0.1f * pageHeight + pageGap) * 2f * (dragOffset-pageWidth/2.0f) / pageWidth );

						// alpha 
						ViewPropertyHelper.setAlpha(v, 0.7f + 0.6f * (dragOffset - pageWidth / 2.0f) / pageWidth);
					} else if (i == 3) {
						// rotate
						ViewPropertyHelper.setRotation(v, -10.0f - (-20.0f) * (dragOffset - pageWidth / 2.0f) / pageWidth);
						// shift
						ViewPropertyHelper.setTranslationX(v, (pageWidth / 2.0f - dragOffset) * 2.0f * (viewWidth / 2.0f + pageWidth / 2.0f) / pageWidth);

						// alpha
						ViewPropertyHelper.setAlpha(v, 1.0f - (dragOffset - pageWidth / 2.0f) * 2.0f / pageWidth);
					}

				}}
 		} else {

			// Negative offset means a rightward drag back to the previous card; it is ignored on
			// card 0.
			if (currentIndex == 0) {
				return;
			}
			
			// Children 0 and 1 stay put, children 2 and 3 each move one slot back, and child 4
			// enters the front slot.
			for (int i = 0; i < childCount; i++) {

				// skip the two back views
				if (i == 0 || i == 1 ) {
					continue;
				}
				MyViewCommon v = (MyViewCommon) getChildAt(i);

				ViewPropertyHelper.setPivotX(v, v.getWidth());
				ViewPropertyHelper.setPivotY(v, v.getHeight());

				// With s = dragOffset / pageWidth, running from 0 down to -0.5, all movement
				// happens in this half. At s = -0.5, child 3 reaches child 2's slot (scale 0.9,
				// alpha 0.7, rotation -5), and child 2 reaches child 1's (scale 8/9, and 0.9 * 8/9
				// = 0.8, alpha 0.4).
				if (Math.abs(dragOffset) < pageWidth / 2.0f) {

					if (!translationChanged) {
						if (debugEnabled) {
							Log.i(tag, "mTranslationChanged :true");
						}

						translationChanged = true;
					}

					// Child 4 slides right by up to (viewWidth + pageWidth) / 2. Together with its
					// -pageWidth margin, this puts its left edge at (viewWidth - pageWidth) / 2,
					// the front card's x. It also rotates to -10 and fades in from 0 to 1.
					if (i == 4) {
						// rotate
						ViewPropertyHelper.setRotation(v, 20.0f * dragOffset / pageWidth);
						// shift
						ViewPropertyHelper.setTranslationX(v, -2.0f * dragOffset * (viewWidth / 2.0f + pageWidth / 2.0f) / pageWidth);
						// alpha
						ViewPropertyHelper.setAlpha(v, -2.0f * dragOffset / pageWidth);
					} else if (i == 3) {
						// rotate
						ViewPropertyHelper.setRotation(v, 10.0f * dragOffset / pageWidth);
						// scale
						ViewPropertyHelper.setScaleX(v, 0.2f * dragOffset / pageWidth + 1.0f);
						ViewPropertyHelper.setScaleY(v, 0.2f * dragOffset / pageWidth + 1.0f);
						// shift
						ViewPropertyHelper.setTranslationX(v, 0.05f * pageWidth * 2.0f * dragOffset / pageWidth);
						ViewPropertyHelper.setTranslationY(v, (0.1f * pageHeight + pageGap) * 2.0f * dragOffset / pageWidth);
						// alpha
						ViewPropertyHelper.setAlpha(v, 0.6f * dragOffset / pageWidth + 1.0f);
					} else if (i == 2) {
						// scale
						ViewPropertyHelper.setScaleX(v, (2f/9f) * dragOffset / pageWidth + 1.0f);
						ViewPropertyHelper.setScaleY(v, (2f/9f) * dragOffset / pageWidth + 1.0f);
						// shift
						ViewPropertyHelper.setTranslationX(v, 0.05f * pageWidth * 2.0f * dragOffset / pageWidth);
						ViewPropertyHelper.setTranslationY(v, (0.1f * pageHeight + pageGap) * 2.0f * dragOffset / pageWidth);
						// alpha
						ViewPropertyHelper.setAlpha(v, 0.7f + 0.6f * dragOffset / pageWidth);
					} else if (i == 1) {
						ViewPropertyHelper.setAlpha(v, 0.4f + 0.8f * dragOffset / pageWidth);
					}

				} else {

					if (debugEnabled) {
						Log.i(tag, "mTranslationChanged:" + translationChanged);
					}

					// Snaps children 2 to 4 to the end state of the first half, so a fast move
					// that jumps over the half-page mark leaves no gap; 0.8888889 is the 8/9
					// scale.
					if (translationChanged) {
						if (debugEnabled) {
							Log.i(tag, "SCROLL_PREVIOUS fix translation gap");
						}

						if (i == 2) {

							// scale
							ViewPropertyHelper.setScaleX(v, 0.8888889f );
							ViewPropertyHelper.setScaleY(v,0.8888889f);
							ViewPropertyHelper.setAlpha(v, 0.4f);
							// shift left
							ViewPropertyHelper.setTranslationX(v, -0.05f * pageWidth );
							ViewPropertyHelper.setTranslationY(v, -(0.1f * pageHeight + pageGap) );

						} else if (i == 3) {

							// rotate
							ViewPropertyHelper.setRotation(v, -5.0f);
							// scale
							ViewPropertyHelper.setScaleX(v, 0.9f);
							ViewPropertyHelper.setScaleY(v, 0.9f);
							// alpha
							ViewPropertyHelper.setAlpha(v, 0.7f);
							// shift left
							ViewPropertyHelper.setTranslationX(v, -0.05f * pageWidth );
							ViewPropertyHelper.setTranslationY(v, -(0.1f * pageHeight + pageGap) );


						} else if (i == 4) {

							// rotate
							ViewPropertyHelper.setRotation(v, -10.0f);

							// alpha 
							ViewPropertyHelper.setAlpha(v, 0.99f);
							// shift right
							ViewPropertyHelper.setTranslationX(v, pageWidth + (viewWidth - pageWidth) / 2.0f);
						}

						resetedTranslation = true;
					}

					if (debugEnabled) {
						Log.i(tag, "resetedTranslation:" + resetedTranslation);
					}

					// The second half only straightens the rotation: child 3 goes from -5 and
					// child 4 from -10 to 0 as the offset reaches -pageWidth. Here pageWidth / 2
					// is integer division.
					if (i == 3) {
						ViewPropertyHelper.setRotation(v, -5.0f - (-dragOffset-pageWidth/2) * -10.0f / pageWidth);

					} else if (i == 4) {

						ViewPropertyHelper.setRotation(v, -10.0f - (-20.0f) * (-dragOffset-pageWidth/2) / pageWidth);

					}

				}
			}
			
		}

		// Clears the flag only if a snap happened in this call, so each crossing of the half-page
		// mark snaps once.
		if (resetedTranslation) {
			if (debugEnabled) {
				Log.i(tag, "mTranslationChanged :false");
			}
			translationChanged = false;
		}
		return;
	}


	/**
	 * Sets the child alpha.
	 * 
	 * @param view
	 *            The child shown.
	 * @param position
	 *            The child's index, which decides the alpha to set
	 */
	private static void setChildAlpha(View view, int position) {
		// Resting alpha per slot: 0 for the hidden back card and the parked child 4, 0.4 and 0.7
		// for the visible back cards, 0.99 for the front card; any other position is left
		// unchanged.
		if (position ==0 ) {
			ViewPropertyHelper.setAlpha(view, 0.0f);
		}else if (position ==1 ) {
			ViewPropertyHelper.setAlpha(view, 0.4f);

		}else if (position ==2 ) {

			ViewPropertyHelper.setAlpha(view, 0.7f);
		}else if (position ==3 ) {
			ViewPropertyHelper.setAlpha(view, 0.99f);
		}else if (position ==4 ) {

			ViewPropertyHelper.setAlpha(view, 0.0f);
		}
	}



	@Override
	public void computeScroll() {
		// While the Scroller runs, its x becomes dragOffset so applyTranslation draws the frame,
		// and postInvalidate asks for the next call.
		if (scroller.computeScrollOffset()) {
			dragOffset = scroller.getCurrX();

			applyTranslation();

			postInvalidate();
		}
	}




	@Override
	protected void onDetachedFromWindow() {
		// Drops the listener references once the view leaves the window.
		stateListener = null;
		pageListener = null;
		super.onDetachedFromWindow();
	}



	private static Handler handler = new Handler();


	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		switch (action) {

		case MotionEvent.ACTION_DOWN:

			downX = ev.getX();

			break;

		case MotionEvent.ACTION_MOVE:
			dragOffset = downX - ev.getX();

			// Takes over the gesture once the x movement reaches a quarter of the slop; taps and
			// smaller moves stay with the children.
			if (Math.abs(dragOffset) >= touchSlop / 4) {

				return true;
			}

			break;

		default:

			break;
		}
		return false;
	}

	List<Map<String, String>> pageData = new ArrayList<>();

	boolean firstShow = true;

	/**
	 * True until layoutChildren has placed the cards once.
	 */
	boolean layoutPending = true;


	Runnable startRunnable = new BkBindRunnable(this);

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		// Example: 1080 x 1920 gives pageWidth 918, pageHeight (int) 1491.75 = 1491, pageGap 429 /
		// 12 = 35 and topOffset 214 - 70 = 144. The front card then spans y 214 to 1705.
		if (needsLayout || changed) {
			Log.i(tag, "onLayout");


			viewWidth = this.getMeasuredWidth();
			viewHeight = this.getMeasuredHeight();

			pageWidth = (int) (viewWidth * 0.85f);
			pageHeight = (int) (pageWidth * 1.625f);
			pageGap = (viewHeight - pageHeight) / 12;
			// Cached here; it bounds the loop in the negative branch of applyTranslation.
			childCount = getChildCount();
			topOffset = (viewHeight - pageHeight) / 2 - pageGap * 2;

			Log.i(tag, "mWidth:" + viewWidth + "  mHeight:" + viewHeight);
			layoutChildren();

		}

		super.onLayout(changed, l, t, r, b);
	}



	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		long startTime = System.currentTimeMillis();
		velocityTracker.addMovement(ev);
		final int action = ev.getAction();
		switch (action) {

		case MotionEvent.ACTION_DOWN:

			downX = ev.getX();

			break;

		case MotionEvent.ACTION_MOVE:

			dragOffset = downX - ev.getX();

			if (Math.abs(dragOffset) >= touchSlop / 4) {
				applyTranslation();
			}

			break;

		case MotionEvent.ACTION_UP:

			long endTime = System.currentTimeMillis();
			if (Math.abs(downX - ev.getX()) < touchSlop / 4
					&& endTime - startTime < 300) {

			// A release with little movement counts as a tap and clicks the front card, child 3.
			getChildAt(3).performClick();
				
				
				Log.i(tag, "action_up goto click event");
			} else {

				// Speed in pixels per second; a negative value means the finger moved left.
				velocityTracker.computeCurrentVelocity(1000);
				int xSpeed = (int) velocityTracker.getXVelocity();
				boolean scrollToNext = false;

			// Go to the next card on a leftward fling faster than 600 px/s, or on a drag past two
			// thirds of a page (612 px when pageWidth is 918).
			if ((xSpeed < -600) || (dragOffset > (pageWidth * 2 / 3))) {

				scrollToNext = true;

			} 


			if (scrollToNext) {

				// A new animation starts only when the Scroller is idle, so a release during an
				// animation starts nothing.
				if (scroller.isFinished()) {

					 // dx makes the animation end exactly at pageWidth, where applyTranslation has
					 // completed the move.
					 int dx = pageWidth - (int) dragOffset;

					smoothScrollTo((int) dragOffset, dx,0);

				}

			} else {

				// Go to the previous card, except on card 0, on a rightward fling over 600 px/s or
				// a drag more than a third of a page to the right; the animation ends at
				// -pageWidth.
				if (currentIndex != 0
						&& (xSpeed > 600 || (dragOffset < -pageWidth / 3))) {
					if (scroller.isFinished()) {

						int dx = -pageWidth-(int) dragOffset;

						smoothScrollTo((int) dragOffset, dx ,1);

					}

				} else {

					 // Otherwise animate back to 0. A rightward drag on card 0 moved nothing, so
					 // no animation is needed.
					 if (!(dragOffset<0 && currentIndex==0)) {
						 if (scroller.isFinished()) {


							 Log.i(tag, "scroll back->mscrolledx:" + dragOffset );
							 int dx =  -(int) dragOffset;
							 smoothScrollTo((int) dragOffset, dx ,2);

						 }
					 }

				}

			}
			
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}

			}

			// Clearing the offset does not stop an animation, because computeScroll overwrites
			// dragOffset from the Scroller on the next frame.
			dragOffset = 0;
			downX = 0;
			break;

		default:
			break;
		}
		return true;
	}


}

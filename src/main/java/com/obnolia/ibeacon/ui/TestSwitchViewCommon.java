/*
 * Shows five stacked cards that the user drags sideways to flip through, with at least five
 * children needed because indices 0 to 4 are read directly. onLayout derives card size, gap and
 * top offset from the measured size, then arrangeChildren places and scales the cards once.
 * onTouchEvent turns each move into offsetX and calls updateTransforms, which maps that offset to
 * rotation, scale and translation of cards 1 to 4. On release a target is chosen and animateScroll
 * starts the Scroller; computeScroll feeds the scroller's x back through updateTransforms, and a
 * SwitchRunnable with that target is posted when the duration ends.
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

public class TestSwitchViewCommon extends RelativeLayout {
	private String tag = "MySwitchViewCommon";
	private boolean debug = false;
	/**
	 * While this is zero, rightward drags leave the cards untouched and a rightward release never
	 * starts a scroll.
	 */
	int pageCount = 0;
	private float downX;
	/**
	 * Drag distance as downX minus the current x, so it is positive when the finger moves left;
	 * during an animation computeScroll replaces it with the scroller's x.
	 */
	private float offsetX;
	private int swipeDistance = 10;
	private int width, height;
	private int childCount;
	private MyViewCommon[] pageViews = new MyViewCommon[5];
	private boolean needsLayout = false;
	/**
	 * Target of the latest animateScroll: 0 after a leftward release, 1 after a rightward one, 2
	 * for a return to rest; updateTransforms checks for 2.
	 */
	int scrollTarget = -1;
	// container
	List<Map<String, String>> items = new ArrayList<Map<String, String>>();
	private boolean enabled = true;
	// item related
	private int itemHeight, itemWidth;
	private int gap;
	private int topOffset;
	private VelocityTracker velocityTracker;
	private int touchSlop;
	private Scroller scroller;
	/**
	 * Set while a drag is inside the first half of a card width and cleared after the second half
	 * has snapped the cards to their half-way pose, so the snap runs once per crossing.
	 */
	private boolean mTranslationChanged;
	d_2 displayOptions;
	boolean layoutPending = true;
	Runnable initRunnable = new BindChildrenRunnable(this);
	private f_2 imageLoader;
	int pendingState;
	
	SwitchListener2 helper;
	/**
	 * One Handler shared by every instance, created when the class loads, used to post
	 * SwitchRunnable after each animation.
	 */
	private static Handler handler = new Handler();

	public TestSwitchViewCommon(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.i(tag, "MySwitchViewCommon()");
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		scroller = new Scroller(context);
		displayOptions = new e_2().a(R.drawable.image_loading).c(R.drawable.image_empty).d(R.drawable.image_empty).a().a(new com.d.a.b.c.b(30)).b()
				.a(Bitmap.Config.RGB_565).d();
		imageLoader = f_2.a();
	}

	// lays out the five stacked cards once
	final void arrangeChildren() {
		if (layoutPending) {
			// Stops any running scroll so computeScroll does not transform cards while they are
			// being repositioned.
			scroller.abortAnimation();
			// 0
			View child0 = this.getChildAt(0);
			resetView(child0);
			LayoutParams layoutParams0 = (LayoutParams) child0.getLayoutParams();
			layoutParams0.topMargin = topOffset;
			// With width 1000 and itemWidth 850 the left margins come out as (int)(1000 - 680) / 2
			// = 160 for cards 0 and 1, 117 for card 2 and 75 for card 3, while card 4 is parked at
			// -850, fully off the left edge.
			layoutParams0.leftMargin = (int) (width - itemWidth * 0.80) / 2;
			layoutParams0.width = itemWidth;
			layoutParams0.height = itemHeight;
			child0.setLayoutParams(layoutParams0);
			// scale 0.8
			ViewHelper.setScaleX(child0, 0.80f);
			ViewHelper.setScaleY(child0, 0.80f);
			// 1
			View child1 = this.getChildAt(1);
			resetView(child1);
			LayoutParams layoutParams1 = (LayoutParams) child1.getLayoutParams();
			layoutParams1.topMargin = topOffset;
			layoutParams1.leftMargin = (int) (width - itemWidth * 0.80) / 2;
			layoutParams1.width = itemWidth;
			layoutParams1.height = itemHeight;
			child1.setLayoutParams(layoutParams1);
			// scale 0.8
			ViewHelper.setScaleX(child1, 0.8f);
			ViewHelper.setScaleY(child1, 0.8f);
			// 2
			View child2 = this.getChildAt(2);
			resetView(child2);
			LayoutParams layoutParams2 = (LayoutParams) child2.getLayoutParams();
			// Cards step down by gap: 0 and 1 at topOffset, 2 one gap lower, 3 and 4 two gaps
			// lower.
			layoutParams2.topMargin = topOffset + gap;
			layoutParams2.leftMargin = (int) (width - itemWidth * 0.90) / 2;
			layoutParams2.width = itemWidth;
			layoutParams2.height = itemHeight;
			child2.setLayoutParams(layoutParams2);
			// scale 0.9
			ViewHelper.setScaleX(child2, 0.9f);
			ViewHelper.setScaleY(child2, 0.9f);
			// 3
			View child3 = this.getChildAt(3);
			resetView(child3);
			LayoutParams layoutParams3 = (LayoutParams) child3.getLayoutParams();
			layoutParams3.topMargin = topOffset + gap * 2;
			layoutParams3.leftMargin = (width - itemWidth) / 2;
			layoutParams3.width = itemWidth;
			layoutParams3.height = itemHeight;
			child3.setLayoutParams(layoutParams3);
			// 4
			View child4 = this.getChildAt(4);
			resetView(child4);
			LayoutParams layoutParams4 = (LayoutParams) child4.getLayoutParams();
			layoutParams4.topMargin = topOffset + gap * 2;
			layoutParams4.leftMargin = -itemWidth;
			layoutParams4.width = itemWidth;
			layoutParams4.height = itemHeight;
			child4.setLayoutParams(layoutParams4);
			// Clearing layoutPending makes later onLayout calls skip this block; initRunnable runs
			// 200 ms later, after the new params have been applied.
			postDelayed(initRunnable, 200L);
			layoutPending = false;
		}
	}

	/*********** auto scroll to next related ***********/
	private void animateScroll(int startX, int deltaX, int target) {
		// Duration is 800 ms per full card width; with itemWidth 850 and deltaX 425 it is 400 ms.
		int duration = (int) (800f / itemWidth * Math.abs(deltaX));
		this.scrollTarget = target;
		scroller.startScroll(startX, 0, deltaX, 0, duration);
		invalidate();
		handler.postDelayed(new SwitchRunnable(this, target), duration);
	}

	/**
	 * Returns every transform to identity so values left by earlier drags do not add to the scales
	 * set next.
	 */
	private static void resetView(View view) {
		ViewHelper.setRotation(view, 0.f);
		ViewHelper.setTranslationX(view,0.f);
		ViewHelper.setTranslationY(view,0.f);
		ViewHelper.setScaleX(view,1.f);
		ViewHelper.setScaleY(view,1.f);
		ViewHelper.setAlpha(view,1.f);
	}

	// applies rotation, scale and translation to the cards for the current horizontal offset
	private void updateTransforms() {
		boolean restTranslation = false;
		// A non-positive offset is a rightward drag: only cards 2, 3 and 4 move, each pivoting on
		// its bottom-right corner.
		if (offsetX <= 0) {
			if (pageCount == 0) {
				return;
			}
			for (int i = 0; i < childCount; i++) {
				if (i == 0 || i == 1) {
					continue;
				}
				MyViewCommon child = (MyViewCommon) getChildAt(i);
				ViewHelper.setPivotX(child, child.getWidth());
				ViewHelper.setPivotY(child, child.getHeight());
				// With itemWidth 850, width 1000 and offsetX -425, card 4 reaches rotation -10 and
				// translationX 925, card 3 rotation -5 and scale 0.9, card 2 scale about 0.889;
				// these are exactly the values the snap below writes.
				if(Math.abs(offsetX)<itemWidth/2.f) {
					if(!mTranslationChanged) {
						if (debug) {
							Log.i(tag, "mTranslationChanged :true");
						}
						mTranslationChanged = true;	
					}
					if(i==4) {
						ViewHelper.setRotation(child, 20.f*offsetX/itemWidth);
						ViewHelper.setTranslationX(child,-2.f*offsetX*(width/2.f+itemWidth/2.f)/itemWidth);
					} else if(i==3) {
						ViewHelper.setRotation(child, 10.f*offsetX/itemWidth);
						ViewHelper.setScaleX(child, 1+0.2f*offsetX/itemWidth);
						ViewHelper.setScaleY(child, 1+0.2f*offsetX/itemWidth);
						ViewHelper.setTranslationX(child,0.05f*itemWidth*2.f*offsetX/itemWidth);
						ViewHelper.setTranslationY(child,(0.1f*itemHeight+gap)*2.f*offsetX/itemWidth);
					} else if(i==2) {
						ViewHelper.setScaleX(child, 1+0.22222222f*offsetX/itemWidth);
						ViewHelper.setScaleY(child, 1+0.22222222f*offsetX/itemWidth);
						ViewHelper.setTranslationX(child,0.05f*itemWidth*2.f*offsetX/itemWidth);
						ViewHelper.setTranslationY(child,(0.1f*itemHeight+gap)*2.f*offsetX/itemWidth);
					}
				} else {
					if (debug) {
						Log.i(tag, "mTranslationChanged:"+mTranslationChanged);
					}
					// All three cards get the snap because the flag is cleared only after the
					// loop.
					if(mTranslationChanged) {
						if (debug) {
							Log.i(tag, "SCROLL_PREVIOUS fix translation gap");
						}
						if(i==2) {
							ViewHelper.setScaleX(child, 0.8888889f);
							ViewHelper.setScaleY(child, 0.8888889f);
							ViewHelper.setTranslationX(child, -0.05f*itemWidth);
							ViewHelper.setTranslationY(child, -(0.1f*itemHeight+gap));
						} else if(i==3) {
							ViewHelper.setRotation(child, -5.0f);
							ViewHelper.setScaleX(child, 0.9f);
							ViewHelper.setScaleY(child, 0.9f);
							ViewHelper.setTranslationX(child, -0.05f*itemWidth);
							ViewHelper.setTranslationY(child, -(0.1f*itemHeight+gap));
						} else if(i==4) {
							ViewHelper.setRotation(child, -10.0f);
							ViewHelper.setTranslationX(child, itemWidth+(width-itemWidth)/2.f);
						}
						restTranslation = true;
					}
					if (debug) {
						Log.i(tag, "resetedTranslation:"+restTranslation);
					}
					// Rotation returns to zero at a full width: at offsetX -850, card 3 goes from
					// -5 to 0 and card 4 from -10 to 0.
					if(i==3) {
						ViewHelper.setRotation(child, -5.0f-(-offsetX-itemWidth/2)*(-10.f)/itemWidth);
					} else if(i==4) {
						ViewHelper.setRotation(child, -10.f-(-offsetX-itemWidth/2)*(-20.f)/itemWidth);
					}
				}
			}
		} else {
			// A positive offset is a leftward drag: cards 1, 2 and 3 move.
			for (int i=0;i<getChildCount();i++) {
				if(i==0 || i==4) {
					continue;
				}
				MyViewCommon child = (MyViewCommon) getChildAt(i);
				if(offsetX<itemWidth/2.f) {
					ViewHelper.setPivotX(child, child.getWidth());
					ViewHelper.setPivotY(child, child.getHeight());
					// When a return to rest brings the offset back under half a width, the
					// second-half scale and translation are cleared to identity once.
					if(mTranslationChanged && scrollTarget==2) {
						if (debug) {
							Log.i(tag, "SCROLL_BACK fix translation gap");
						}
						ViewHelper.setScaleX(child, 1.f);
						ViewHelper.setScaleY(child, 1.f);
						ViewHelper.setTranslationX(child, 0.f);
						ViewHelper.setTranslationY(child, 0.f);
						ViewHelper.setAlpha(child, 1.f);
						restTranslation = true;
					}
					// At offsetX 425 with itemWidth 850, card 2 reaches -5 and card 3 -10, the
					// starting values of the second-half formulas.
					if(i==2) {
						ViewHelper.setRotation(child, -10.f*offsetX/itemWidth);
					} else if(i==3) {
						ViewHelper.setRotation(child, -20.f*offsetX / itemWidth);
					}
				} else {
					// Beyond one card width the method returns before changing any card and before
					// the flag reset at the end.
					if(offsetX > itemWidth) {
						return;
					}

					if(!mTranslationChanged && scrollTarget==2) {
						if (debug) {
							Log.i(tag, "mTranslationChanged :true");
						}
						mTranslationChanged = true;
					}
					ViewHelper.setPivotX(child, child.getWidth());
					ViewHelper.setPivotY(child, child.getHeight());
					if(i==1) {
						ViewHelper.setScaleX(child, 1+0.25f*(offsetX-itemWidth/2.f)/itemWidth);
						ViewHelper.setScaleY(child, 1+0.25f*(offsetX-itemWidth/2.f)/itemWidth);
						ViewHelper.setTranslationX(child,0.05f*itemWidth*2.f*(offsetX-itemWidth/2.f)/itemWidth);
						ViewHelper.setTranslationY(child,(0.1f*itemHeight+gap)*2.f*(offsetX-itemWidth/2.f)/itemWidth);
					}
					
					if(i==2) {
						// At offsetX 850 the factor is 0.5: card 2 ends at rotation 0 and scale
						// about 1.111, and card 3 at rotation 0 and translationX -925, which moves
						// it from left margin 75 to -850, card 4's parked spot.
						ViewHelper.setRotation(child, -5.0f-(offsetX-itemWidth/2.f)*(-10.f)/itemWidth);
						ViewHelper.setScaleX(child, 1+0.22222222f*(offsetX-itemWidth/2.f)/itemWidth);
						ViewHelper.setScaleY(child, 1+0.22222222f*(offsetX-itemWidth/2.f)/itemWidth);
						ViewHelper.setTranslationX(child,0.05f*itemWidth*2.f*(offsetX-itemWidth/2.f)/itemWidth);
						ViewHelper.setTranslationY(child,(0.1f*itemHeight+gap)*2.f*(offsetX-itemWidth/2.f)/itemWidth);
					} else if(i==3) {
						ViewHelper.setRotation(child, -10.f-(-20.f)*(offsetX-itemWidth/2.f)/itemWidth);
						ViewHelper.setTranslationX(child,(itemWidth/2.f-offsetX)*2.f*(width/2.f+itemWidth/2.f)/itemWidth);
					}
				}
			}
		}
		if (restTranslation) {
			if (debug) {
				Log.i(tag, "mTranslationChanged :false");
			}
			mTranslationChanged = false;
		}
	}

	@Override
	public void computeScroll() {
		// Each postInvalidate leads to another computeScroll, so the cards follow the scroller
		// until computeScrollOffset returns false.
		if (scroller.computeScrollOffset()) {
			offsetX = scroller.getCurrX();
			updateTransforms();
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Children never get touches; a tap reaches the front card only through the performClick
		// in onTouchEvent.
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (needsLayout || changed) {
			Log.i(tag, "onLayout");
			width = getMeasuredWidth();
			height = getMeasuredHeight();
			// With a 1000 by 2000 view: itemWidth 850, itemHeight 1381, gap 619 / 6 = 103,
			// topOffset 309 - 206 = 103.
			itemWidth = (int) (width * .85f);
			itemHeight = (int) (1.625f * itemWidth);
			gap = (height - itemHeight) / 6;
			childCount = getChildCount();
			topOffset = (height - itemHeight) / 2 - 2 * gap;
			Log.i(tag, "mWidth:" + width + "  mHeight:" + height);
			arrangeChildren();
		}
		super.onLayout(changed, l, t, r, b);
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		long downTime = event.getDownTime();
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			offsetX = downX - event.getX();
			// Integer division: a touch slop of 16 gives a 4 px threshold.
			if (Math.abs(offsetX) >= touchSlop/4) {
				updateTransforms();
			}
			break;
		case MotionEvent.ACTION_UP:
			long upTime = event.getEventTime();
			if (Math.abs(downX - event.getX()) < touchSlop/4 && (upTime - downTime) < 300) {// a short tap clicks the front card
				this.getChildAt(3).performClick();
				Log.i(tag, "action_up goto click event");
				offsetX = 0;
				downX = 0;
				break;
			}
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			// computeCurrentVelocity(1000) gives px per second; a leftward release needs a speed
			// under -600 or an offset past two thirds of a card (566 for 850). The isFinished
			// checks ignore releases while an animation runs.
			boolean scrollToPrevious = (velocityX < -600 || offsetX > itemWidth * 2 / 3 ? true : false);
			if (scrollToPrevious) {// swipe left
				if (scroller.isFinished()) {
					// Finishes the card width: from offsetX 600 with itemWidth 850, 250 px more
					// over about 235 ms.
					int distance = itemWidth - (int) offsetX;
					animateScroll((int) offsetX, distance, 0);
				}
			} else if (pageCount!=0 && (velocityX > 600 || offsetX < -itemWidth * 1 / 3)) {// swipe right
				if (scroller.isFinished()) {
					int distance = -itemWidth - (int) offsetX;
					animateScroll((int) offsetX, distance, 1);
				}
			} else {
				// Every rightward release on page zero ends up here, and the cards never moved,
				// since updateTransforms returned early.
				if (offsetX<0 && pageCount==0) {
					// nothing to scroll back from on the first page
				} else if (scroller.isFinished()) {
					Log.i(tag, "scroll back->mscrolledx:" + offsetX);
					// Animates the offset back to zero.
					animateScroll((int) offsetX, -(int) offsetX, 2);
				}
			}
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			// Any running scroll overwrites this in computeScroll.
			offsetX = 0;
			downX = 0;
			break;
		default:
			break;
		}
		return true;
	}
	
}

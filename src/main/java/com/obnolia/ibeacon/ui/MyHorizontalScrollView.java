/*
 * A horizontal gallery whose single LinearLayout child is filled with equal-width pages from a
 * BigPicAdapter. setAdapter() sizes the pages once, at 70% of the screen width and 75% of this
 * view's measured height. It also pads the strip so neighbouring pages show at each side, then
 * fillItems() rebuilds the children. All touches are intercepted here, and the gesture detector
 * sees each one first. On ACTION_UP, a slow release starts a snap-back scroll to the nearest page.
 * fling() damps the velocity and snaps the Scroller's end point to a page boundary.
 * computeScroll() drives the Scroller and reports currentPage to the listener whenever it finds
 * the Scroller finished.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.adapter.BigPicAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 横向画廊展示控件，滑动结束后将页面对齐到中间位置，并设置图片间的间距。
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	/**
	 * 记录当前控件的上下文
	 */
	private Context context;

	/**
	 * Obtained on the first touch that the gesture detector does not consume, and recycled on a
	 * release after dragging or on a press outside the content.
	 */
	private VelocityTracker m_velocityTracker;
	private BigPicAdapter adapter;
	private int itemHeight;
	private int itemWidth;
	private int itemMargin;
	/**
	 * Left and right padding of the strip; together with the item margin it leaves 15% of the
	 * screen width on each side.
	 */
	private int sidePadding;
	// 屏幕宽度
	private int screenWidth;
	LinearLayout contentLayout;
	/**
	 * Pointer whose velocity is read on release; reset to -1 after each drag.
	 */
	private int activePointerId;
	/**
	 * Ends at the adapter count minus one after fillItems().
	 */
	private int lastIndex;

	// 获取最小和最大的fling速度
	private int maxFlingVelocity;
	private int minFlingVelocity;

	private Scroller scroller;
	private boolean isDragging;
	/**
	 * Maps each page view to its adapter position; it is cleared and refilled by fillItems().
	 */
	private Map<View, Integer> viewIndexMap = new HashMap<View, Integer>();
	// 当前的页码
	int currentPage;

	private GestureDetector gestureDetector = null;

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		// 获取屏幕宽度
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		// 获取图片之间的间距
		itemMargin = context.getResources().getDimensionPixelSize(
				R.dimen.viewpager_item_margin);
		scroller = new Scroller(context);

		ViewConfiguration configuration = ViewConfiguration.get(context);
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

		gestureDetector = new GestureDetector(this.context,
				new SwipeGestureListener(this));
	}

	// 对滑动的位移进行校正
	private int snapToPage(int x) {
		// One page step is the item width plus both margins. With width 700 and margin 10 the step
		// is 720. For x = 1500 the page is 2 with a remainder of 60, which is under half a step,
		// so x snaps back to 1440. For x = 1900 the remainder is 460, so the result moves to page
		// 3 at 2160, or to maxScrollX() when page 3 is the last. This needs setAdapter() to have
		// run first, so that the step is non-zero and contentLayout is set.
		int item = x / (itemWidth + itemMargin * 2);
		int delx = x % (itemWidth + itemMargin * 2);
		Log.i("MyHorizontalScrollView", "childIndex:" + item + "  delx:" + delx);
		currentPage = item;
		// An exact page boundary, or a position already on the last page, is returned unchanged.
		if (delx != 0 && item != contentLayout.getChildCount() - 1) {

			// 不足半页时回退到当前页
			if (delx < (itemWidth + itemMargin * 2) / 2) {
				x = x - delx;
			} else {
				// Past the midpoint, the next page becomes current before the target x is chosen.
				currentPage = item + 1;
				// 最后一页
				if (item == contentLayout.getChildCount() - 2) {
					// 最后一页的x滑动改为从最后向左滑动的最大距离
					x = maxScrollX();
				} else {
					// 其余页
					x = x - delx + itemWidth + itemMargin * 2;
				}

			}
		}

		return x;
	}

	/**
	 * Removes every child, including the sample view added by setAdapter(), and re-adds one view
	 * per adapter position. Because addView() runs before the cast, a view returned without
	 * parameters gets LinearLayout defaults.
	 */
	private void fillItems() {
		contentLayout = (LinearLayout) getChildAt(0);
		contentLayout.removeAllViews();
		viewIndexMap.clear();
		for (int i = 0; i < adapter.getCount(); i++) {
			View v = adapter.getView(i);
			contentLayout.addView(v);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
			// 调整宽高
			params.width = itemWidth;
			params.height = itemHeight;
			// 设置左右间距
			params.setMargins(itemMargin, 0, itemMargin, 0);
			v.setLayoutParams(params);
			viewIndexMap.put(v, i);
			lastIndex = i;
		}
	}

	public final int getCurrentPage() {
		return currentPage;
	}

	/**
	 * The first adapter view is added only so it can be measured. Sizing runs only while both item
	 * dimensions are still 0, that is, for the first adapter. With a screen width of 1080 and a
	 * margin of 20, the item width is 756 and the side padding is (int)(162 - 20 + 0.5) = 142.
	 * That shows 162 px of the neighbouring pages on each side.
	 */
	public final void setAdapter(BigPicAdapter adapter) {

		this.adapter = adapter;

		contentLayout = (LinearLayout) getChildAt(0);
		View view = adapter.getView(0);
		contentLayout.addView(view);
		// 设置view及其前导间距、两边的间距等，宽度、高度等参数也需根据屏幕大小进行设置
		if (itemWidth == 0 && itemHeight == 0) {

			// 获取view的宽度
			view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

			itemWidth = view.getMeasuredWidth();
			Log.e("MyHorizontalScrollView", view.getMeasuredWidth() + ","
					+ view.getMeasuredHeight());

			// 子view在屏幕里占用70%宽度
			itemWidth = (int) (screenWidth * 0.70f);
			// Uses this view's measured height, so a call before the first measure pass gives a
			// height of 0.
			itemHeight = (int) (getMeasuredHeight() * 0.75f);
			// 前后页面露出15%
			sidePadding = (int) (0.15f * screenWidth - itemMargin + 0.5f);
			// Shrinks this view's own height to the item height, so the strip has no vertical
			// slack.
			ViewGroup.LayoutParams params = getLayoutParams();
			params.height = itemHeight;
			setLayoutParams(params);
			contentLayout.setPadding(sidePadding,
					contentLayout.getPaddingTop(), sidePadding,
					contentLayout.getPaddingBottom());
		}

		fillItems();
	}

	private OnPageChangeListener pageChangeListener;

	public final void setOnPageChangeListener(
			OnPageChangeListener pageChangeListener) {
		this.pageChangeListener = pageChangeListener;
	}

	@Override
	public void computeScroll() {
		// Scroller未结束时继续滚动，结束后回调当前页码
		super.computeScroll();
		// computeScrollOffset() advances the Scroller and returns false once it has finished.
		if (scroller.computeScrollOffset()) {
			int oldX = getScrollX();
			int x = scroller.getCurrX();

			if (oldX != x) {
				// Moves by the difference only, clamped to the range 0 to maxScrollX(), and then
				// notifies scroll listeners with the new and old positions.
				overScrollBy(x - oldX, 0, oldX, 0, maxScrollX(), 0, 0, 0,
						false);
					onScrollChanged(getScrollX(), 0, oldX, 0);
			} else {
					// Keeps frames coming while the Scroller is running but has not moved this
					// frame.
					postInvalidate();
			}
		} else {
				// 滑动停止后回调
				if (pageChangeListener != null) {
					// Runs on every draw pass that finds the Scroller finished, so the listener
					// can receive the same page more than once.
					pageChangeListener.onPageChanged(currentPage);
				}
		}
	}

	@Override
	public void fling(int velocityX) {
		if (getChildCount() > 0) {
			// 调整fling的速度
			 Log.i("MyHorizontalScrollView", "before velocityX:"+velocityX);
			// 按速度区间分段减速
			if (Math.abs(velocityX) <= 4000) {
				// The damping is piecewise and continuous in both directions. 3000 becomes 1500,
				// 6000 becomes (6000 - 4000) / 4 + 2000 = 2500, and 12000 becomes (12000 - 8000) /
				// 8 + 3000 = 3500. The boundaries at 4000 and 8000 map to 2000 and 3000 from both
				// sides.
				velocityX = velocityX / 2;
				// 速度较高时初级减速
			} else if (Math.abs(velocityX) <= 8000) {
				velocityX = (int) (((velocityX - Math.signum(velocityX) * 4000) / 4) + Math
						.signum(velocityX) * 2000);
				// 速度较高时、中级减速
			} else if(Math.abs(velocityX)>8000) {
				velocityX = (int) (((velocityX - Math.signum(velocityX) * 8000) / 8) + Math
						.signum(velocityX) * 3000);
			}

			Log.i("MyHorizontalScrollView", "after velocityX:" + velocityX);

			// Visible width inside the padding; the scroll range runs from 0 to the child's width
			// minus this value.
			int availableToScroll = getWidth() - getPaddingRight()
					- getPaddingLeft();
			int childWidth = getChildAt(0).getWidth();
			scroller.fling(getScrollX(), 0, velocityX, 0, 0,
					Math.max(0, childWidth - availableToScroll), 0, 0);
			// 修复滑动到两边的偏移量
			int x = scroller.getFinalX();
			x = snapToPage(x);
			scroller.setFinalX(x);

			postInvalidate();
		}

	}

	// 最大滚动距离
	private int maxScrollX() {
		// Returns 0 with no child or when the content is narrower than the visible width.
		return getChildCount() > 0 ? Math.max(0, getChildAt(0).getWidth()
				- (getWidth() - getPaddingLeft() - getPaddingRight())) : 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Children never receive touch streams; every event comes to onTouchEvent() here.
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Refreshed on each measure pass, so snapToPage() and the page count always read the
		// current child.
		contentLayout = (LinearLayout) getChildAt(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = true;
		// When the gesture detector consumes an event, the velocity tracking and the superclass
		// handling are both skipped.
		if (!gestureDetector.onTouchEvent(ev)) {
			if (m_velocityTracker == null) {
				m_velocityTracker = VelocityTracker.obtain();
			}
			m_velocityTracker.addMovement(ev);

			final int action = ev.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				final int x = (int) ev.getX();
				final int y = (int) ev.getY();
				boolean yesInContent = false;
				if (getChildCount() > 0) {

					final int scrollX = getScrollX();

					final View child = getChildAt(0);
					// The hit test shifts the child's horizontal bounds by the current scroll,
					// because getX() is relative to this view.
					yesInContent = y >= child.getTop()
							&& y < child.getBottom()
							&& x >= child.getLeft() - scrollX
							&& x < child.getRight() - scrollX;
				}
				if (!yesInContent) {
					isDragging = false;
					recycleVelocityTracker();
					break;
				}
				/*
				 * If being flinged and user touches, stop the fling.
				 * isFinished will be false if being flinged.
				 */
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
				}

				isDragging = true;
				activePointerId = ev.getPointerId(0);
				break;
			}
			case MotionEvent.ACTION_UP: {
				if (isDragging) {
					final VelocityTracker velocityTracker = m_velocityTracker;
					// Velocity is in pixels per second, capped at the system maximum fling
					// velocity.
					velocityTracker
							.computeCurrentVelocity(1000, maxFlingVelocity);

					int initialVelocity = (int) velocityTracker
							.getXVelocity(activePointerId);
					if (getChildCount() > 0) {

						// 有效滑动时
						if ((Math.abs(initialVelocity) > minFlingVelocity)) {
							Log.i("MyHorizontalScrollView", "fling.........");

							// 没有有效滑动时，设置回弹
						} else {
							Log.i("MyHorizontalScrollView", "back.........");

							// 获取目标位置
							final int startX = getScrollX();
							// A slow release animates from the current position to the nearest
							// page chosen by snapToPage().
							final int stopX = snapToPage(startX);
							scroller.startScroll(startX, 0, stopX - startX,
									0);
							postInvalidate();
						}
					}

					activePointerId = -1;
					isDragging = false;
					recycleVelocityTracker();
				}
				break;
			}
			}
			// Every event that the gesture detector did not consume also reaches
			// HorizontalScrollView's own handling.
			handled = super.onTouchEvent(ev);
		}
		return handled;
	}

	private void recycleVelocityTracker() {
		if (m_velocityTracker != null) {
			m_velocityTracker.recycle();
			m_velocityTracker = null;
		}
	}

}

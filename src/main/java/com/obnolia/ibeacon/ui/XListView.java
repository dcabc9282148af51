/*
 * Extends ListView with a pull-down header that starts a refresh and a footer used to load more
 * items. Moves at the top of the list grow the header, and releasing past headerHeight sets
 * refreshing and calls refreshListener.onOpen. resetHeader or the footer branch then starts a
 * Scroller, and computeScroll applies its frames to the view chosen by scrollTarget. Load more
 * fires when scrolling stops on the last row after enableLoadMore, or when the footer is pulled
 * beyond 50 px, and it calls onClose. The caller ends each phase with stopRefresh or stopLoadMore.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.obnolia.ibeacon.R;

/**
 * Also implements EnabledCheck through isAtTop.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener, EnabledCheck {


	private Scroller scroller;// 用于实现滑动效果
	private OnScrollListener scrollListener;// 用于让调用者监听ListView的onScroll状态
	private TwoActionListener refreshListener;// 实现下拉刷新的监听器
	/**
	 * -1 means no touch position is tracked; onTouchEvent resets it to -1 after each gesture ends.
	 */
	private float lastY = -1; // save event y
	private LinearLayout footerContainer;// 底部状态栏
	private boolean footerAdded = false;// 表示footerView是否已添加到ListView
	private XHeaderView headerView;
	RelativeLayout headerContent;
	private TextView headerText;
	/**
	 * Pull distance past which a release starts a refresh. It is not assigned in this class and
	 * stays 0 until other package code sets it.
	 */
	int headerHeight;
	private XFooterView footerView;
	/**
	 * Item count reported by the last onScroll, used to detect the bottom of the list during
	 * touches.
	 */
	private int totalItems;
	private boolean pullRefreshEnabled = true;// 是否启用下拉
	private boolean refreshing = false;// 正在刷新
	private boolean loadMoreEnabled = true;//是否启用上啦加载
	private boolean loadMoreReady = false; //滑动停在末尾时是否加载更多
	private boolean loadingMore = false;//正在加载更多中
	/**
	 * Selects what the scroller animates: SCROLLTARGET_HEADER drives the header's visible height
	 * and SCROLLTARGET_FOOTER drives the footer's bottom margin.
	 */
	private int scrollTarget;
	private boolean noMoreData;// 是否已加载全部数据
	public XListView(Context context) {
		super(context);
		initView(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// The super call is needed because this class's setOnScrollListener only stores the
		// caller's listener, so the list itself must be registered to receive and forward the
		// events.
		XListView.super.setOnScrollListener(this);// 为列表设置滑动监听

		/*************设置头部view**************/
		// init header view
		headerView = new XHeaderView(context);
		headerContent = (RelativeLayout) headerView.findViewById(R.id.headerlayout);
		headerText = (TextView) headerView.findViewById(R.id.header_status_txt);
		addHeaderView(headerView);

		/****************设置底部view*****************/
		// init footer view
		footerView = new XFooterView(context);
		// The footer is placed inside a LinearLayout, and that container is added as a list footer
		// later, in setAdapter.
		footerContainer = new LinearLayout(context);
		LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		footerParams.gravity = Gravity.CENTER;
		footerContainer.addView(footerView, footerParams);

		// init header height
		ViewTreeObserver observer = headerView.getViewTreeObserver();
		if (observer != null) {
			// The header's size is only known after layout, so a global layout listener is
			// registered here.
			observer.addOnGlobalLayoutListener(new HeaderLayoutListener(this));
		}
	}

	private void resetHeader() {
		int height = headerView.getContentHeight();
		if (height == 0) // not visible.
			return;

		// refreshing and header isn't shown fully. do nothing.
		if (refreshing && height <= headerHeight)
			return;

		int finalHeight = 0; // default: scroll back to dismiss header.
		// is refreshing, just scroll back to show all the header.
		if (refreshing && height > headerHeight)
			finalHeight = headerHeight;

		// 0 is SCROLLTARGET_HEADER. Example: with a content height of 150 and headerHeight 100
		// during a refresh, the scroll starts at 150 with a delta of -50 and rests at 100. When no
		// refresh is running, the delta is -150, which closes the header.
		scrollTarget = 0;
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	final void loadMore() {
		// Repeat calls do nothing until stopLoadMore or resetFooter clears loadingMore.
		if (loadingMore) {
			return;
		}
		loadingMore = true;
		// The footer shows state 2 and loadingMore stays set even when no callback fires, because
		// all data is loaded or loading more is off.
		footerView.setState(2);
		if (!noMoreData && loadMoreEnabled) {
			if (refreshListener != null) {
				// onClose is the listener's load-more callback, while onOpen is used for refresh.
				refreshListener.onClose();
			}
		}
	}

	public final void setRefreshListener(TwoActionListener listener) {
		refreshListener = listener;
	}

	public final void setHeaderText(String s) {
		headerText.setText(s);
	}


	public final void setPullRefreshEnabled(boolean pullRefreshEnabled) {
		this.pullRefreshEnabled = pullRefreshEnabled;
		// INVISIBLE hides the header content but keeps its space.
		headerContent.setVisibility(this.pullRefreshEnabled ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public final boolean isAtTop() {
		// An empty list counts as being at the top.
		if (getChildCount() == 0) {
			return true;
		}
		return (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() == 0);
	}

	public final void resetFooter() {
		loadMoreEnabled = true;
		if (!loadMoreEnabled) {
			footerView.setBottomMargin(0);
			footerView.hide();
			footerView.setPadding(0, 0, 0, 0);
			footerView.setOnClickListener(null);
		} else {
			// Clearing loadingMore lets loadMore run again, and the footer goes back to state 0
			// with a new click listener.
			loadingMore = false;
			footerView.setPadding(0, 0, 0, 0);
			footerView.show();
			footerView.setState(0);
			// both "pull up" and "click" will invoke load more.
			footerView.setOnClickListener(new LoadMoreClickListener(this));
		}
	}

	public final void enableLoadMore() {
		// This flag only gates the trigger in onScrollStateChanged; the pull-up path in
		// onTouchEvent does not check it.
		loadMoreReady = true;
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset is true while the animation runs. Each frame applies the current Y
		// to the header or footer and posts another invalidate to draw the next frame.
		if (scroller.computeScrollOffset()) {
			if (scrollTarget == SCROLLTARGET_HEADER) {
				headerView.setVisibleHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	/**
	 * stop refresh, reset header view.
	 */
	public final void stopRefresh() {
		// Does nothing when no refresh is running, so a second call has no effect.
		if (refreshing) {
			refreshing = false;
			resetHeader();
		}
	}

	/**
	 * stop load more, reset footer view.
	 */
	public final void stopLoadMore() {
		// Only an active load resets the footer to state 0.
		if (loadingMore == true) {
			loadingMore = false;
			footerView.setState(0);
		}
	}

	public final void setAllDataLoaded() {
		Log.i(TAG, "allDataLoaded");
		// After this, loadMore still changes the footer state but no longer calls onClose, until a
		// refresh clears the flag.
		noMoreData = true;
		footerView.hide();
	}

	/*
	 * 实现OnScrollListener接口相关方法
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Stored for the bottom checks in onTouchEvent before the caller's listener receives the
		// event.
		totalItems = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
		// load more once scrolling stops at the last item
		if (scrollState == SCROLL_STATE_IDLE && loadMoreReady && getLastVisiblePosition() == getCount() - 1) {
			// getCount includes the header and footer rows, so the footer row itself must be the
			// last visible one.
			loadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Seeds lastY when the gesture's first event was not a down event, so the first move gets
		// a zero delta instead of a jump from -1.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Grows the header only while the first row is showing and the header is either
			// already open or the finger is moving down.
			if (getFirstVisiblePosition() == 0 && (headerView.getContentHeight() > 0 || deltaY > 0)) {
				// Example: a 36 px downward move adds 20 px (36 / 1.8) to the header.
				float newHeight = deltaY / OFFSET_RADIO;
				headerView.setVisibleHeight((int) newHeight + headerView.getContentHeight());

				if (pullRefreshEnabled && !refreshing) {
					// The header is in state 1 while pulled past headerHeight and in state 0 below
					// it; during a refresh its state is left unchanged.
					if (headerView.getContentHeight() > headerHeight) {
						headerView.setState(1);
					} else {
						headerView.setState(0);
					}
				}
				// Keeps the list pinned to its first row while the header is being pulled.
				setSelection(0);
			} else if (getLastVisiblePosition() == totalItems - 1
					&& footerView.getBottomMargin() <= 0 && deltaY < 0) {

			}
			break;
		default:
			// Any action other than down or move, such as up or cancel, ends the gesture.
			lastY = -1; // reset
			if (getFirstVisiblePosition() == 0) {
				if (pullRefreshEnabled && headerView.getContentHeight() > headerHeight) {
					refreshing = true;
					headerView.setState(2);
					if (pullRefreshEnabled && refreshListener != null) {
						// A new refresh clears noMoreData, so loading more can call onClose again.
						noMoreData = false;
						// Checks whether the child at index getLastVisiblePosition reaches the
						// height less both paddings; if it does, the footer is shown again.
						boolean atBottom = getChildCount() != 0 && getChildAt(getLastVisiblePosition()).getBottom() >= getHeight() - getPaddingBottom()-getPaddingTop();
						if(atBottom){
							Log.i(TAG,"atBottom() true");
							footerView.show();
						}else{
							Log.i(TAG,"atBottom() false");
						}
						refreshListener.onOpen();
					}
				}
				// Runs on every release at the top, animating the header open to headerHeight
				// during a refresh or closed otherwise.
				resetHeader();
			} else if (getLastVisiblePosition() == totalItems - 1) {
				// invoke load more.
				if (loadMoreEnabled && footerView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					// Fires only when the footer's bottom margin is above PULL_LOAD_MORE_DELTA,
					// which is 50 px.
					loadMore();
				}
				// scroll the footer back
				int bottomMargin = footerView.getBottomMargin();
				// Any remaining margin is animated back to zero over SCROLL_DURATION.
				if (bottomMargin > 0) {
					scrollTarget = SCROLLTARGET_FOOTER;
					scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
					invalidate();
				}
			}
			break;
		}
		// Passing the event on keeps normal list scrolling and clicks working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// make sure XListViewFooter is the last footer view, and only add once.
		if (!footerAdded) {
			// The flag stops a second setAdapter call from adding the footer twice, and adding it
			// before super.setAdapter puts it in the adapter the list sets up.
			footerAdded = true;
			addFooterView(footerContainer);
		}
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Only stored here; the list stays registered as its own scroll listener and forwards each
		// event to this one.
		this.scrollListener = l;
	}

	private static final int SCROLLTARGET_HEADER = 0;
	private static final int SCROLLTARGET_FOOTER = 1;
	/**
	 * Scroller duration, in milliseconds, for the header and footer snap-back.
	 */
	private static final int SCROLL_DURATION = 400; //滚动时间
	/**
	 * Divisor applied to finger movement, so the header grows more slowly than the finger moves.
	 */
	private static final float OFFSET_RADIO = 1.8f; // 实现偏移距离
	public static final String TAG = "XListView";
	private static final int PULL_LOAD_MORE_DELTA = 50; // when pull up > 50px
														// at bottom, trigger
														// load more.
}

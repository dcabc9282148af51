/*
 * Grid view that can carry full-width header views and animates its cells in and out when a parent
 * uses it as a SwitchAnimation. Headers added before setAdapter are wrapped, together with the
 * real adapter, in a HeaderGridAdapter, and its column count is refreshed on every measure.
 * switchIn scatters the children and animates them back, then schedules a repeating runnable every
 * two seconds. switchOut throws the children toward the edges, fades the grid out and the other
 * view in. On its first use, switchOut also turns the repeat off and tells the listener that the
 * guide was dismissed. Child clipping is kept off so cells stay visible outside the grid while
 * they move.
 */
package com.obnolia.ibeacon.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Random;

public class HeaderGridView extends GridView implements SwitchAnimation {

	/**
	 * Headers in insertion order; they are handed to the HeaderGridAdapter when setAdapter runs.
	 */
	private ArrayList<HeaderInfo> headers = new ArrayList<HeaderInfo>();

	HeaderVisibilityListener animationListener;

	private Random random = new Random();

	public HeaderGridView(Context context) {
		super(context);
		// Calls super directly, because this class's own setClipChildren ignores its argument.
		super.setClipChildren(false);
	}

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setClipChildren(false);
	}

	public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setClipChildren(false);
	}

	/**
	 * Cleared by the first switchOut and never set again in this class; after that,
	 * scheduleRepeat, switchIn and cancelRepeat leave the runnable alone.
	 */
	boolean shakeEnabled = true;
	private Runnable repeatRunnable = new RepeatRunnable(this);

	public final void scheduleRepeat() {
		if (shakeEnabled) {
			// Posting this same runnable object lets removeCallbacks in cancelRepeat and switchOut
			// cancel it.
			postDelayed(repeatRunnable, 2000);
		}
	}

	// children fly in from random offsets while the other view is hidden
	@Override
	public final void switchIn(View view) {

		setAlpha(1);
		view.setVisibility(View.INVISIBLE);
		setVisibility(View.VISIBLE);

		final int count = getChildCount();

		for (int i = 0; i < count; i++) {
			// Random offset in [-250, 250) px on each axis; for example, nextFloat 0.9 gives 200.
			getChildAt(i).setTranslationX((random.nextFloat() - 0.5f) * 500);
			getChildAt(i).setTranslationY((random.nextFloat() - 0.5f) * 500);


		}

		// Each child returns to zero translation over 300 ms with deceleration.
		for (int i = 0; i < count; i++) {
			ObjectAnimator a1 = ObjectAnimator.ofFloat(getChildAt(i), View.TRANSLATION_X, 0);
			ObjectAnimator a2 = ObjectAnimator.ofFloat(getChildAt(i), View.TRANSLATION_Y, 0);
			AnimatorSet set = new AnimatorSet();
			set.playTogether(a1, a2);
			set.setDuration(300);
			set.setInterpolator(new DecelerateInterpolator());
			set.start();
		}

		if (shakeEnabled) {
			postDelayed(repeatRunnable, 2000);
		}

	}

	public final void setAnimationListener(HeaderVisibilityListener animationListener) {
		this.animationListener = animationListener;
	}

	public final void cancelRepeat() {
		if (shakeEnabled) {
			removeCallbacks(repeatRunnable);
		}
	}

	// children fly out of the grid while the other view fades in
	@Override
	public final void switchOut(View view) {

		if (shakeEnabled) {
			shakeEnabled = false;
			removeCallbacks(repeatRunnable);
			
			if(animationListener != null){
			
			animationListener.onGridGuideDismissed();
			}
		}

		final int count = getChildCount();

		for (int i = 0; i < count; i++) {
			float tx, ty;
			// The first child leaves upward by its own height. Other children leave sideways: to
			// the left if their left edge is within one cell width of the grid's left side,
			// otherwise to the right.
			if (i == 0) {
				tx = (random.nextFloat() - 0.5f) * 500;
				ty = -getChildAt(i).getHeight();

			} else {
				// For example, with 100 px cells, a cell at left 40 moves left by 100 plus the
				// left padding, and a cell at left 260 moves right.
				if (getChildAt(i).getLeft() < getChildAt(i).getWidth()) {
					ty = (random.nextFloat() - 0.5f) * 500;
					tx = -getChildAt(i).getWidth() - getPaddingLeft();
				} else {
					ty = (random.nextFloat() - 0.5f) * 500;
					tx = getChildAt(i).getWidth() + getPaddingRight();
				}
			}
			ObjectAnimator a1 = ObjectAnimator.ofFloat(getChildAt(i), View.TRANSLATION_X, tx);
			ObjectAnimator a2 = ObjectAnimator.ofFloat(getChildAt(i), View.TRANSLATION_Y, ty);
			AnimatorSet set = new AnimatorSet();
			set.playTogether(a1, a2);
			set.setDuration(300);
			set.setInterpolator(new DecelerateInterpolator());
			set.start();
		}

		view.setVisibility(View.VISIBLE);
		// The other view starts at 0.2 alpha and rises to 1 while the grid fades to 0, both over
		// 300 ms.
		view.setAlpha(0.2f);
		ObjectAnimator a1 = ObjectAnimator.ofFloat(this, View.ALPHA, 0);
		ObjectAnimator a2 = ObjectAnimator.ofFloat(view, View.ALPHA, 1);
		AnimatorSet set = new AnimatorSet();
		set.playTogether(a1, a2);
		set.setDuration(300);
		set.setInterpolator(new AccelerateInterpolator());
		set.start();

	}

	public final void addHeaderView(View v) {
		ListAdapter adapter = getAdapter();
		// Once a plain adapter is set, headers can no longer be wrapped in, so adding one is
		// refused.
		if (adapter != null && !(adapter instanceof HeaderGridAdapter)) {
			throw new IllegalStateException("Cannot add header view to grid -- setAdapter has already been called.");
		}
		HeaderInfo info = new HeaderInfo();
		FrameLayout frame = new HeaderContainer(this, getContext());
		frame.addView(v);
		info.view = v;
		info.container = frame;
		info.data = null;
		info.fullSpan = true;
		headers.add(info);
		// let an adapter that is already set know about the new header
		if (adapter != null) {
			((HeaderGridAdapter) adapter).notifyChanged();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// keep the header adapter's column count in sync with the grid
		ListAdapter adapter = getAdapter();
		if (adapter != null && adapter instanceof HeaderGridAdapter) {
			((HeaderGridAdapter) adapter).setNumColumns(getNumColumns());
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Without headers the caller's adapter is passed through unwrapped.
		if (headers.size() > 0) {
			HeaderGridAdapter hAdapter = new HeaderGridAdapter(headers, adapter);
			final int numCols = getNumColumns();
			// Only a count above one is passed here; onMeasure passes the measured count on every
			// pass.
			if (numCols > 1) {
				hAdapter.setNumColumns(numCols);
			}
			super.setAdapter(hAdapter);
		} else {
			super.setAdapter(adapter);
		}
	}

	/*
	 * Ignored: the constructors turn child clipping off and it must stay off.
	 */
	@Override
	public void setClipChildren(boolean clipChildren) {
	}

}

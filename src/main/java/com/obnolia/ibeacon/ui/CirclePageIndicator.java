/*
 * Draws one circle per adapter page of the attached ViewPager, filled for currentPage and outlined
 * otherwise, and follows the selection through onPageSelected. Nothing appears until setViewPager
 * is called.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of circles under a ViewPager, one for each page; the current page's circle is filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewPager viewPager;
	private int currentPage;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The radius is 4 dp converted to pixels; the outline is a third of it wide.
		radius = 4 * getResources().getDisplayMetrics().density;
		fillPaint.setColor(0xFFFFFFFF);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(0xFFDDDDDD);
		strokePaint.setStrokeWidth(radius / 3);
	}

	public void setViewPager(ViewPager view) {
		viewPager = view;
		// setOnPageChangeListener holds a single listener, so this replaces any other one already
		// set on the pager.
		viewPager.setOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		invalidate();
	}

	/** The page whose circle is filled. */
	public int getCurrentPage() {
		return currentPage;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until a pager with an adapter is attached; a page count of 0 draws
		// nothing.
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		float step = radius * 3;
		// Circles are three radii apart and centred: width 300 px at density 2 gives radius 8 and
		// step 24, and with 5 pages left = (300 - 96) / 2 = 102, so centres run from 102 to 198.
		float left = (getWidth() - step * (count - 1)) / 2;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, cy, radius, i == currentPage ? fillPaint : strokePaint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}

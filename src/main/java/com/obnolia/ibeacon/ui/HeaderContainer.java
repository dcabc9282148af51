/*
 * Ignores the width offered by the parent and measures the header exactly as wide as the grid's
 * measured width minus its horizontal padding, passing the height spec through; the grid must
 * already have been measured.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds a header of HeaderGridView and measures it as wide as the grid's content, so the header
 * spans every column of its row.
 */
final class HeaderContainer extends FrameLayout {
	final HeaderGridView grid;

	HeaderContainer(HeaderGridView grid, Context context) {
		super(context);
		this.grid = grid;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
	}
}

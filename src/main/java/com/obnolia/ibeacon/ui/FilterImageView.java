/*
 * Small preview image that shows one filter. setFilter looks up a 20-value color matrix for a
 * filter index and applies it as a color filter to the current drawable. The target view, the
 * container and filterIndex are package-visible state for the click listener built with this view.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 滤镜预览imageview
 * 
 */
public class FilterImageView extends ImageView {
	int filterIndex;
	/**
	 * A 4x5 color matrix in the layout that ColorMatrixColorFilter expects.
	 */
	private float[] colorMatrix = new float[20];
	View targetView;
	AllFilterImageContainer container;

	public FilterImageView(Context context) {
		this(context, null);
	}

	public FilterImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(clickListener);
	}

	private OnClickListener clickListener = new FilterClickListener(this);

	/**
	 * 根据传入的滤镜Id 设置本view显示的滤镜预览效果
	 * 
	 * @param filterIndex
	 */
	public final void setFilter(int filterIndex) {
		this.filterIndex = filterIndex;
		this.colorMatrix = FilterMatrices.forIndex(filterIndex);
		// A drawable must already be set, because the filter is applied to that drawable and not
		// to the view.
		getDrawable().setColorFilter(new ColorMatrixColorFilter(colorMatrix));

	}

	public final void setTargetView(View view) {
		this.targetView = view;
	}

	public final void setContainer(AllFilterImageContainer container) {
		this.container = container;
	}

}

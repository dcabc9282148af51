/*
 * Switches the scale type by image source: a resource image counts as a placeholder and is shown
 * CENTER_INSIDE with the view's tag cleared, and the next bitmap restores CENTER_CROP.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 从网络下载更新图片
 */
public class LoadFromNetImageView extends ImageView{

	/**
	 * Set by setImageResource() and cleared by the next setImageBitmap(), so CENTER_CROP is
	 * reapplied once per placeholder and not on every bitmap.
	 */
	private boolean usingPlaceholder;

	public LoadFromNetImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 重写此方法，用来加载网络图片，若之前显示的是本地资源图片，则恢复为CENTER_CROP缩放。
	 */
	@Override
	public void setImageBitmap(Bitmap bm) {
		if (usingPlaceholder) {
			usingPlaceholder = false;
			setScaleType(ScaleType.CENTER_CROP);
		}

		super.setImageBitmap(bm);
	}

	/**
	 * 重写此方法，用来加载本地图片资源，此时使用CENTER_INSIDE缩放并清除tag。
	 */
	@Override
	public void setImageResource(int resId) {
		usingPlaceholder = true;
		setScaleType(ScaleType.CENTER_INSIDE);
		// tag为空，否则如果先显示错误网络图片，并且传入的url有缓存，后续代码不会被调用，就会一直显示错误网络图片，无法再次更换图片。
		this.setTag(null);
		super.setImageResource(resId);
	}

}

/*
 * Resets all thumbnails before selecting this one's index, so the new selection is not undone by
 * the reset; the target image is made visible too.
 */
package com.obnolia.ibeacon.ui;

import android.view.View;

/**
 * 点击滤镜缩略图：只亮出这一个，并把滤镜用到目标图片上
 */
final class FilterClickListener implements View.OnClickListener {
	final FilterImageView owner;

	FilterClickListener(FilterImageView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.container.resetFilterStates();
		owner.targetView.setVisibility(View.VISIBLE);
		owner.container.setSelectedIndex(owner.filterIndex);
	}
}

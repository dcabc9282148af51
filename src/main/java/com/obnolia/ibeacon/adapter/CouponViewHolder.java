/*
 * Caches one coupon row's views so they are looked up once per inflated row; the owning adapter is
 * fixed at construction and each view field stays null until filled.
 */
package com.obnolia.ibeacon.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnolia.ibeacon.ui.NewEditView;
import com.zhy.android.percent.support.PercentLinearLayout;

/** The views of one row of CouponAdapter. */
final class CouponViewHolder {
	final CouponAdapter adapter;
	View rootView, checkView;
	ImageView logoView;
	NewEditView titleEditor, subtitleEditor;
	TextView startTimeView, expireTimeView;
	PercentLinearLayout colorBar, overlayLayout;
	LinearLayout clickArea;

	CouponViewHolder(CouponAdapter adapter) {
		this.adapter = adapter;
	}
}

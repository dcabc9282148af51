/*
 * Appends a default coupon to the Coupons screen's couponList on click, then refreshes the count
 * label and the adapter so the new row and the new total appear together.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.adapter.Coupon;

final class AddCouponClickListener implements View.OnClickListener {
	final Coupons coupons;

	AddCouponClickListener(final Coupons coupons) {
		super();
		this.coupons = coupons;
	}

	@Override
	public final void onClick(View v) {
		Coupon couponData = new Coupon();
		couponData.name = this.coupons.getResources().getString(
				R.string.default_coupon_name);
		couponData.subName = this.coupons
				.getString(R.string.default_coupon_subname);
		couponData.start = String.valueOf(this.coupons.startTime);
		couponData.expire = String.valueOf(this.coupons.expireTime);
		// pickRandomColor has to run first, because the coupon copies whatever colorCode holds at
		// this moment.
		this.coupons.pickRandomColor();
		couponData.color = this.coupons.colorCode;
		couponData.isNew = true;
		this.coupons.couponList.add(couponData);
		this.coupons.countLabel.setText("优惠券总数"
				+ this.coupons.couponList.size() + "张");
		this.coupons.adapter.notifyDataSetChanged();
	}
}

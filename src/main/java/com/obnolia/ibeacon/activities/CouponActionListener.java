/*
 * Handles the action callbacks raised for rows of the Coupons list. Action 1 opens
 * CouponsItemDetails for the row, passing its data in a Bundle and waiting for a result with
 * request code 1. Action 2 deletes the row and refreshes the total label and the adapter. Any
 * other value only records the position.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

final class CouponActionListener implements CouponActionCallback {
	final Coupons coupons;

	CouponActionListener(final Coupons coupons) {
		super();
		this.coupons = coupons;
	}

	@Override
	public final void onCouponAction(final int action, final int position) {
		// editIndex is stored before the branch, so it is updated even for deletes and unknown
		// actions.
		this.coupons.editIndex = position;

		if (action == 1) {
			Log.i(this.coupons.tag7, "goto CouponsItemDetails");
			Intent makePlaceIntent = new Intent(
					this.coupons.getBaseContext(), CouponsItemDetails.class);
			Bundle data = new Bundle();
			Coupons.doNothing();

			// Once data is saved or the detail was edited before, every stored field of the
			// coupon, including its logo bitmap, is copied so the details screen opens on it.
			if (this.coupons.dataSaved || this.coupons.isEditCouponDetail) {
				Log.i(this.coupons.tag7,
						"mCouponsLists.get(pos).hasEditName:"
								+ this.coupons.couponList.get(position).hasEditName);
				data.putString("title",
						this.coupons.couponList.get(position).title);
				data.putString("name", this.coupons.couponList.get(position).name);
				data.putString("subname",
						this.coupons.couponList.get(position).subName);
				data.putString("org", this.coupons.couponList.get(position).org);
				data.putString("color", this.coupons.couponList.get(position).color);
				data.putString("start",
						this.coupons.couponList.get(position).start);
				data.putString("expire",
						this.coupons.couponList.get(position).expire);
				data.putString("stock", this.coupons.couponList.get(position).stock);
				data.putString("limit", this.coupons.couponList.get(position).limit);
				data.putString("detail",
						this.coupons.couponList.get(position).detail);
				data.putString("policy",
						this.coupons.couponList.get(position).policy);
				data.putString("type", this.coupons.couponList.get(position).type);
				data.putString("logos", this.coupons.couponList.get(position).logo);
				data.putParcelable("bitmapByteLogo",
						this.coupons.couponList.get(position).logoBitmap);
			} else {
				// Otherwise only a name or subname the user has edited is passed, and untouched
				// ones are simply absent from the Bundle.
				if (this.coupons.couponList.get(position).hasEditName) {
					data.putString("name", this.coupons.couponList.get(position).name);
				}

				if (this.coupons.couponList.get(position).hasEditSubName) {
					data.putString("subname",
							this.coupons.couponList.get(position).subName);
				}

				Log.i(this.coupons.tag7,
						"mCouponsLists.get(pos).hasEditName:"
								+ this.coupons.couponList.get(position).hasEditName);
				// Here start and expire come from the screen-wide times, not from the coupon
				// itself.
				data.putString("start", String.valueOf(this.coupons.startTime));
				data.putString("expire", String.valueOf(this.coupons.expireTime));
				data.putString("color", this.coupons.couponList.get(position).color);
				Log.i(this.coupons.tag7, "onClickCouponsItemListener non");
			}

			makePlaceIntent.putExtras(data);
			this.coupons.startActivityForResult(makePlaceIntent, 1);
		} else if (action == 2) {
			Log.i(this.coupons.tag7, "posl=de" + position);
			// remove(int) shifts later rows down by one: removing position 2 of 5 rows leaves 4,
			// and the row that was at 3 is now at 2.
			this.coupons.couponList.remove(position);
			this.coupons.countLabel.setText("优惠券总数"
					+ this.coupons.couponList.size() + "张");
			this.coupons.adapter.notifyDataSetChanged();
		}
	}
}

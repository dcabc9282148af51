/*
 * Switches the coupon details screen between two coupon types when its toggle changes. Unchecked
 * sets editMode, greys the submit button and tags the type "QR". Checked clears editMode, redraws
 * the colour selection and tags it "DF". SaveDetailClickListener later sends typeTag as the "type"
 * value.
 */
package com.obnolia.ibeacon.activities;

import android.util.Log;
import android.widget.CompoundButton;

import com.obnolia.ibeacon.R;

final class CouponTypeChangeListener implements
		CompoundButton.OnCheckedChangeListener {
	final CouponsItemDetails details;

	CouponTypeChangeListener(final CouponsItemDetails item) {
		super();
		this.details = item;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton csb,
			final boolean ischecked) {
		Log.i(this.details.tag8, "csb=" + ischecked);

		if (!ischecked) {
			this.details.editMode = true;
			this.details.submitButton.setBackgroundColor(this.details.getResources()
					.getColor(R.color.common_color_gray_1));
			this.details.typeTag = "QR";
		} else {
			this.details.editMode = false;
			this.details.refreshColorSelection();
			this.details.typeTag = "DF";
		}
	}
}

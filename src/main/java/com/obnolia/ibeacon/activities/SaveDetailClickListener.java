/*
 * Returns the edited coupon from the details screen to its caller. Once isAllDataSet passes,
 * collectFinalData runs and the value fields are packed into a Bundle with the keys
 * CouponActionListener sends. The Bundle is set as the RESULT_OK intent and the screen finishes.
 * Dates are first turned into values from DateUtils.toMillis.
 */
package com.obnolia.ibeacon.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.obnolia.ibeacon.utils.DateUtils;

final class SaveDetailClickListener implements View.OnClickListener {
	final CouponsItemDetails details;

	SaveDetailClickListener(final CouponsItemDetails item) {
		super();
		this.details = item;
	}

	@Override
	public final void onClick(final View v) {
		// When some data is missing the click is ignored and the screen stays open.
		if (this.details.isAllDataSet()) {
			this.details.collectFinalData();
			Bundle data = new Bundle();
			// isEditCouponsDetial is sent as true with every saved result.
			data.putBoolean("isEditCouponsDetial", true);
			data.putString("title", this.details.titleValue);
			data.putString("name", this.details.nameValue);
			data.putString("subname", this.details.subNameValue);
			data.putString("org", this.details.orgValue);
			data.putString("color", this.details.colorCode);
			data.putParcelable("bitmapByteLogo", this.details.logoBitmapCopy);
			// dates are shown as yyyy.MM.dd; drop the dots before converting
			String[] startTimes = this.details.startValue.split("\\.");
			String[] endTimes = this.details.expireValue.split("\\.");
			StringBuffer startTimeBuffer = new StringBuffer();

			// Joining the parts removes the dots: three parts of 4, 2 and 2 digits give 8 digits,
			// and the appended "0000" makes 12.
			for (int x = 0; x < startTimes.length; x++) {
				startTimeBuffer.append(startTimes[x]);
			}

			StringBuffer endTimeBuffer = new StringBuffer();

			for (int x = 0; x < endTimes.length; x++) {
				endTimeBuffer.append(endTimes[x]);
			}

			Log.i(this.details.tag8, "start time---:" + startTimeBuffer);
			Log.i(this.details.tag8, "endtime---:" + endTimeBuffer);
			data.putString(
					"start",
					DateUtils.toMillis(startTimeBuffer.toString()
							+ "0000"));
			data.putString(
					"expire",
					DateUtils.toMillis(endTimeBuffer.toString()
							+ "0000"));
			data.putString("stock", this.details.stockValue);
			data.putString("limit", this.details.limitValue);
			data.putString("detail", this.details.detailValue);
			data.putString("policy", this.details.policyValue);
			// typeTag is sent as CouponTypeChangeListener last set it.
			data.putString("type", this.details.typeTag);
			Intent intent = new Intent();
			intent.putExtras(data);
			this.details.setResult(Activity.RESULT_OK, intent);
			Log.i(this.details.tag8, "type:返回" + this.details.typeTag);
			Log.i(this.details.tag8, "bundle:" + data);
			this.details.finish();
		}
	}
}

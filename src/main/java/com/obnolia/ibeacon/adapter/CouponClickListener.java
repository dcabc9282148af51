/*
 * Forwards a tap on a coupon's click area to the adapter's CouponActionCallback as action 2 with
 * the stored position, logging the position first. With no listener set, the tap is ignored.
 */
package com.obnolia.ibeacon.adapter;

import android.util.Log;
import android.view.View;

final class CouponClickListener implements View.OnClickListener {
	final CouponAdapter adapter;
	final int position;
	CouponClickListener(CouponAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			Log.i(adapter.TAG, "posl="+position);
			adapter.coupons.get(position);
			adapter.listener.onCouponAction(2, position);
		}		
	}

}

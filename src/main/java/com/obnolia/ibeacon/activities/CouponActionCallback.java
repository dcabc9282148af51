package com.obnolia.ibeacon.activities;

/**
 * notify host to do certain actions
 *
 */
public interface CouponActionCallback {
	/**
	 * In CouponActionListener, actionType 1 opens the coupon at position and 2 removes it.
	 */
	public void onCouponAction(int actionType, int position);
}

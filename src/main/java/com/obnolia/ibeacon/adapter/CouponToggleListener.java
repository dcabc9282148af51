/*
 * Takes the same steps as CouponCheckListener but is attached to the colour bar. It sets
 * titleLocked and subtitleLocked to the opposite of the holder editors' isEditing state, then
 * reports action 1 for the stored position. Because both listeners send code 1, the callback
 * cannot tell these two taps apart by code.
 */
package com.obnolia.ibeacon.adapter;

import android.view.View;

final class CouponToggleListener implements View.OnClickListener {
	final CouponAdapter adapter;
	final int position;
	
	CouponToggleListener(CouponAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			if(adapter.holder.titleEditor.isEditing()){
				adapter.coupons.get(position).titleLocked = false;
			}else{
				adapter.coupons.get(position).titleLocked = true;
			}
			
			if(adapter.holder.subtitleEditor.isEditing()){
				adapter.coupons.get(position).subtitleLocked = false;
			}else{
				adapter.coupons.get(position).subtitleLocked = true;
			}
			adapter.coupons.get(position);
			adapter.listener.onCouponAction(1, position);
		}
	}

}

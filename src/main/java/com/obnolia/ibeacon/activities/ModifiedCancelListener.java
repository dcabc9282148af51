/*
 * Closes the phone-number screen with result code 0, which is Activity.RESULT_CANCELED, so the
 * caller sees a cancellation.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class ModifiedCancelListener implements View.OnClickListener {
	final ModifiedPhoneNumber activity;
	
	ModifiedCancelListener(ModifiedPhoneNumber activity) {
		this.activity = activity;
	}

	public final void onClick(View paramView) {
		activity.setResult(0);
		activity.finish();
	}
}

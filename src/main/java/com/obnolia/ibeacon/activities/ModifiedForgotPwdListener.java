/*
 * Opens FindPwdActivity on click without finishing this screen, so pressing back returns the user
 * here.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.view.View;

final class ModifiedForgotPwdListener implements View.OnClickListener {
	final ModifiedPhoneNumber activity;
	
	ModifiedForgotPwdListener(ModifiedPhoneNumber activity) {
		this.activity = activity;
	}

	public final void onClick(View paramView) {
		Intent localIntent = new Intent(activity, FindPwdActivity.class);
		activity.startActivity(localIntent);
	}
}

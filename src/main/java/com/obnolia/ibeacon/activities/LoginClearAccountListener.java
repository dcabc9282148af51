/*
 * Empties the username field on click and leaves the password and all other login state alone.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class LoginClearAccountListener implements View.OnClickListener {
	final LoginActivity activity;
	
	LoginClearAccountListener(LoginActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View paramView) {
		activity.usernameEdit.setText("");
	}
}

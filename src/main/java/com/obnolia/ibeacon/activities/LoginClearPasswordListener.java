/*
 * Empties the password field on click and leaves the username and other login state alone.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class LoginClearPasswordListener implements View.OnClickListener {
	final LoginActivity activity;
	
	LoginClearPasswordListener(LoginActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View paramView) {
		activity.pwdEdit.setText("");
	}

}

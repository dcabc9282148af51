/*
 * Shows or hides the password clear icon as the password field gains or loses focus.
 */
package com.obnolia.ibeacon.activities;

import android.text.TextUtils;
import android.view.View;

final class LoginPasswordFocusListener implements View.OnFocusChangeListener {
	final LoginActivity activity;
	
	LoginPasswordFocusListener(LoginActivity activity) {
		this.activity = activity;
	}

	public final void onFocusChange(View paramView, boolean paramBoolean) {
	    // Losing focus always hides the icon. Gaining focus shows it only when the password field
	    // already has text, and otherwise leaves its visibility unchanged.
	    if (!paramBoolean)
	      activity.clearPwdIcon.setVisibility(View.INVISIBLE);
	    else if (!TextUtils.isEmpty(activity.pwdEdit.getText().toString()))
	      activity.clearPwdIcon.setVisibility(View.VISIBLE);
	}

}

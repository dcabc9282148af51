/*
 * Shows or hides clearPasswordIcon as the watched field gains or loses focus, based on what
 * passwordEdit holds.
 */
package com.obnolia.ibeacon.activities;

import android.text.TextUtils;
import android.view.View;

final class ModifiedCodeFocusListener implements View.OnFocusChangeListener {
	final ModifiedPhoneNumber activity;
	
	ModifiedCodeFocusListener(ModifiedPhoneNumber activity) {
		this.activity = activity;
	}

	public final void onFocusChange(View paramView, boolean paramBoolean) {
		// Losing focus always hides the icon. Gaining focus shows it only if passwordEdit has
		// text, and otherwise the visibility stays as it was.
		if (!paramBoolean)
			activity.clearPasswordIcon.setVisibility(View.INVISIBLE);
	    else if (!TextUtils.isEmpty(activity.passwordEdit.getText().toString()))
	    	activity.clearPasswordIcon.setVisibility(View.VISIBLE);
	}
}

/*
 * Shows or hides clearPhoneIcon as phoneEdit gains or loses focus.
 */
package com.obnolia.ibeacon.activities;

import android.text.TextUtils;
import android.view.View;

final class ModifiedPhoneFocusListener implements View.OnFocusChangeListener {
	final ModifiedPhoneNumber activity;
	
	ModifiedPhoneFocusListener(ModifiedPhoneNumber activity) {
		this.activity = activity;
	}

	public final void onFocusChange(View paramView, boolean paramBoolean) {
		// Losing focus always hides the icon. Gaining focus shows it only when phoneEdit has text,
		// and otherwise leaves the visibility unchanged.
		if (!paramBoolean)
			activity.clearPhoneIcon.setVisibility(View.INVISIBLE);
	    else if (!TextUtils.isEmpty(activity.phoneEdit.getText().toString()))
			activity.clearPhoneIcon.setVisibility(View.VISIBLE);
	}
}

/*
 * Toggles the username clear icon after each edit: it is visible while the field has text and
 * invisible when the field is empty.
 */
package com.obnolia.ibeacon.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class LoginAccountTextWatcher implements TextWatcher {
	/**
	 * Holds the latest full text passed to onTextChanged. afterTextChanged reads it, which relies
	 * on TextWatcher calling onTextChanged before afterTextChanged for the same edit.
	 */
	private CharSequence text;
	final LoginActivity activity;
	
	LoginAccountTextWatcher(LoginActivity activity) {
		this.activity = activity;
		text = null;
	}	
	
	public final void afterTextChanged(Editable paramEditable) {
		// Covers both null (before any edit) and empty text, for example after the field is set to
		// "".
		if(TextUtils.isEmpty(text)){
	    	activity.clearUsernameIcon.setVisibility(View.INVISIBLE);
		} else {
		    activity.clearUsernameIcon.setVisibility(View.VISIBLE);
		}
	}

	public final void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	public final void onTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
		text = paramCharSequence;
	}
}

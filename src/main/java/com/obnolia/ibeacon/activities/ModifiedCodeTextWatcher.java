/*
 * Toggles clearCodeIcon after each edit of the watched field: it is visible while text is present
 * and invisible when the text is empty.
 */
package com.obnolia.ibeacon.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class ModifiedCodeTextWatcher implements TextWatcher {
	/**
	 * Holds the latest full text from onTextChanged. afterTextChanged reads it, relying on
	 * TextWatcher calling onTextChanged first for each edit.
	 */
	private CharSequence text;
	final ModifiedPhoneNumber activity;
	
	ModifiedCodeTextWatcher(ModifiedPhoneNumber activity) {
		this.activity = activity;
		text = null;
	}

	public final void afterTextChanged(Editable paramEditable) {
		// Covers both null (before any edit) and empty text, for example after the field is set to
		// "".
		if(TextUtils.isEmpty(text)){
			activity.clearCodeIcon.setVisibility(View.INVISIBLE);
		} else {
			activity.clearCodeIcon.setVisibility(View.VISIBLE);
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

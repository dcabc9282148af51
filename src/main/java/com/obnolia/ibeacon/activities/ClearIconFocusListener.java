/*
 * Shows the phone field's clear button when the field gains focus while it holds text, and hides
 * it whenever focus leaves; gaining focus on an empty field leaves the button as it was.
 */
package com.obnolia.ibeacon.activities;

import android.text.TextUtils;
import android.view.View;

final class ClearIconFocusListener implements View.OnFocusChangeListener {
	final RegisterActivity activity;

	ClearIconFocusListener(final RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	@Override
	public void onFocusChange(final View v, final boolean hasFocus) {
		if (hasFocus) {
			if (!TextUtils.isEmpty(this.activity.phoneEdit.getText()
					.toString())) {
				this.activity.clearPhoneButton.setVisibility(View.VISIBLE);
			}
		} else {
			this.activity.clearPhoneButton.setVisibility(View.INVISIBLE);
		}
	}
}

/*
 * Text watcher that keeps the phone field's clear button visible only while the field holds text.
 * onTextChanged stores the latest text, and afterTextChanged, which follows it for each edit, sets
 * the button's visibility from that stored text.
 */
package com.obnolia.ibeacon.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class InputTextWatcher implements TextWatcher {
	/**
	 * Starts as null, which TextUtils.isEmpty treats as empty, so the button counts as hidden
	 * until text arrives.
	 */
	private CharSequence text;
	final RegisterActivity activity;

	InputTextWatcher(final RegisterActivity registerActivity) {
		this.activity = registerActivity;
		this.text = null;
	}

	@Override
	public void afterTextChanged(final Editable s) {
		if (TextUtils.isEmpty(this.text)) {
			this.activity.clearPhoneButton.setVisibility(View.INVISIBLE);
		} else {
			this.activity.clearPhoneButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
		this.text = s;
	}
}

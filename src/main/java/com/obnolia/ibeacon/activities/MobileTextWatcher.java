/*
 * Shows the phone field's clear icon in FindPwdActivity while the field holds text and hides it
 * while the field is empty, using the text captured in onTextChanged.
 */
package com.obnolia.ibeacon.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class MobileTextWatcher
	implements
		TextWatcher
{
	final FindPwdActivity activity;
	/**
	 * Latest text passed to onTextChanged; it is null until the first edit, and TextUtils.isEmpty
	 * treats null as empty.
	 */
	private CharSequence text;

	MobileTextWatcher(FindPwdActivity findPwdActivity)
	{
		activity = findPwdActivity;
		text = null;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// Android calls onTextChanged before afterTextChanged, so text already holds the new
		// contents here.
		if (TextUtils.isEmpty(this.text))
			activity.clearPhoneIcon.setVisibility(View.INVISIBLE);
		else
			activity.clearPhoneIcon.setVisibility(View.VISIBLE);
	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	@Override
	public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		this.text = charsequence;
	}
}

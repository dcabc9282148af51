/*
 * Keeps FindPwdActivity's clear icon for the code field in step with focus. Losing focus always
 * hides it. Gaining focus shows it only when the field holds text, and otherwise leaves it as it
 * was.
 */
package com.obnolia.ibeacon.activities;

import android.text.TextUtils;
import android.view.View;

final class CodeFocusListener
	implements
		View.OnFocusChangeListener
{
	final FindPwdActivity activity;

	CodeFocusListener(FindPwdActivity findPwdActivity)
	{
		activity = findPwdActivity;
	}

	@Override
	public final void onFocusChange(View view, boolean flag)
	{
		if (!flag)
			activity.clearCodeIcon.setVisibility(View.INVISIBLE);
		else if (!TextUtils.isEmpty(activity.codeEdit.getText().toString()))
        {
			activity.clearCodeIcon.setVisibility(View.VISIBLE);
        }
	}
}

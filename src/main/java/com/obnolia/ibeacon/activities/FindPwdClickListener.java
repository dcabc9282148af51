/*
 * Dispatches clicks on the password-recovery screen by view id. Back closes the activity, the two
 * action buttons start SendCodeTask or ResetPasswordTask, and each clear icon empties its own
 * field.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.utils.UiUtils;

final class FindPwdClickListener
	implements
		View.OnClickListener
{
	final FindPwdActivity activity;

	FindPwdClickListener(FindPwdActivity findPwdActivity)
	{
		activity = findPwdActivity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onClick(View view)
	{
		if (R.id.back_layout == view.getId())
			activity.finish();
		else if (R.id.send_code_button == view.getId()) {
			// The clicked button stays unclickable after this; for the code button, message 3 in
			// FindPwdHandler makes activity.sendCodeButton clickable again.
			view.setClickable(false);
			activity.loadingView.setVisibility(View.VISIBLE);
			new SendCodeTask(activity).execute(new String[] { "" });
		}
		else if (R.id.reset_button == view.getId()) {
			UiUtils.hideKeyboard(activity, activity.getApplicationContext());
			view.setClickable(false);
			activity.loadingView.setVisibility(View.VISIBLE);
			new ResetPasswordTask(activity).execute(new String[] { "" });
		}
		else if (R.id.clear_mobile_icon == view.getId())
			activity.phoneEdit.setText("");
		else if (R.id.clear_code_icon == view.getId())
			activity.codeEdit.setText("");
		else if (R.id.clear_newpassword_icon == view.getId())
			activity.pwdEdit.setText("");
	}
}

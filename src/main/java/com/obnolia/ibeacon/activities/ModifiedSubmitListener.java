/*
 * Validates the form, then chooses which request to send. A logged-in user gets UpdateMobileTask.
 * Otherwise RegisterTask runs while countdownFinished is false, and LoginTask2 runs once it is
 * true.
 */
package com.obnolia.ibeacon.activities;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.utils.UiUtils;

final class ModifiedSubmitListener implements View.OnClickListener {
	final ModifiedPhoneNumber activity;
	
	ModifiedSubmitListener(ModifiedPhoneNumber activity) {
		this.activity = activity;
	}

	public final void onClick(View paramView) {
		// phoneNumber comes from codeEdit and verifyCode comes from phoneEdit, the same way
		// ModifiedGetCodeListener reads the number.
		activity.phoneNumber = activity.codeEdit.getText().toString().trim();
		activity.verifyCode = activity.phoneEdit.getText().toString().trim();
		// The verifyCode check is skipped when codeLayout is GONE, so a hidden code row never
		// blocks submission.
		if (TextUtils.isEmpty(activity.verifyCode) && (activity.codeLayout.getVisibility() != View.GONE)) {
			UiUtils.showMessageDialog(activity, "密码不能为空！");
		} else if (TextUtils.isEmpty(activity.phoneNumber)) {
			UiUtils.showMessageDialog(activity, "手机号不能为空！");
		} else if (TextUtils.isEmpty(activity.passwordEdit.getText().toString().trim())) {
			UiUtils.showMessageDialog(activity, "验证码不能为空！");
		} else {
			// The three branches cover every combination of isLoggedIn and countdownFinished, so
			// exactly one task starts once validation passes.
			if (UILApplication.isLoggedIn) {
				Log.i(activity.tag, "modified onclicked ");
				new UpdateMobileTask(activity).execute(new String[0]);
			} else if ((!UILApplication.isLoggedIn) && !activity.countdownFinished) {
				new RegisterTask(activity).execute(new String[0]);
			} else if ((!UILApplication.isLoggedIn) && activity.countdownFinished) {
				new LoginTask2(activity).execute(new String[0]);
			}
		}
	}
}

/*
 * Requests a verification code. An empty number gets a dialog. Otherwise the loading view is
 * shown, sendCodeButton is disabled and SendCodeTask2 is started, which then reads phoneNumber.
 */
package com.obnolia.ibeacon.activities;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.obnolia.ibeacon.utils.UiUtils;

final class ModifiedGetCodeListener implements View.OnClickListener {
	final ModifiedPhoneNumber activity;
	
	ModifiedGetCodeListener(ModifiedPhoneNumber activity) {
		this.activity = activity;
	}

	public final void onClick(View paramView) {
		// The number is taken from codeEdit and trimmed, so input made only of spaces counts as
		// empty.
		activity.phoneNumber = activity.codeEdit.getText().toString().trim();
		Log.i(activity.tag, "onClick getcode1");
		if (TextUtils.isEmpty(activity.phoneNumber)) {
			UiUtils.showMessageDialog(activity, "手机号不能为空！");
		} else {
			Log.i(activity.tag, "onClick getcode2");
			activity.loadingView.setVisibility(View.VISIBLE);
			activity.sendCodeButton.setClickable(false);
			new SendCodeTask2(activity).execute(new String[]{""});
		}
	}
}

/*
 * Handles clicks on the registration screen, hiding the keyboard before anything else. By view id
 * it clears one of three fields, closes the screen, validates and starts registration, or
 * validates the phone and requests a code. Both request paths show the loading view, block their
 * button, and store username and password on the activity before starting the async task that
 * reads them.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.utils.UiUtils;

final class RegisterClickListener implements View.OnClickListener {
		final RegisterActivity activity;

		RegisterClickListener(RegisterActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			UiUtils.hideKeyboard(activity,activity.getApplicationContext());
			switch (v.getId()) {
			case R.id.registerCleanPhoneBtn:
				activity.phoneEdit.setText("");
				break;
			case R.id.registerCleanCodeBtn:
				activity.codeEdit.setText("");
				break;
			case R.id.registerCleanPasswordBtn:
				activity.passwordEdit.setText("");
				break;
			case R.id.registerButton:
				// The checks stop at the first failure: a phone of at least 11 characters, a code
				// of exactly 6, and a password of 6 to 12. For example, a 5-character password
				// shows the password dialog and sends nothing.
				if (activity.phoneEdit.length() < 11) {
					UiUtils.showMessageDialog(activity,"请输入11位手机号码!");
				} else if (activity.codeEdit.length() != 6) {
					UiUtils.showMessageDialog(activity,"请输入6位验证码!");
				} else if ((activity.passwordEdit.length() < 6)
						|| (activity.passwordEdit.length() > 12)) {
					UiUtils.showMessageDialog(activity,"请输入6-12位密码");
				} else {
					activity.loadingView.setVisibility(View.VISIBLE);
					v.setEnabled(false);
					// RegisterTask2 reads these activity fields, so they must be set before
					// execute.
					activity.username = activity.phoneEdit.getText()
							.toString();
					activity.password = activity.passwordEdit.getText()
							.toString();
					new RegisterTask2(activity)
							.execute("");
				}
				break;
			case R.id.common_title_back:
				activity.finish();
				break;
			case R.id.registerSendCodeButton:
				// The send-code path needs exactly 11 characters; anything else only shows the
				// dialog.
				if (activity.phoneEdit.length() != 11) {
					UiUtils.showMessageDialog(activity,"请输入11位手机号码!");
				} else {
					activity.loadingView.setVisibility(View.VISIBLE);
					activity.username = activity.phoneEdit.getText()
							.toString();
					activity.sendCodeButton.setClickable(false);
					new SendCodeTask3(
							activity).execute("");
				}
				break;
			default:
				break;
			}
		}

	}

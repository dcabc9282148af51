/*
 * Hides the password clear button when the watched view loses focus.
 */
package com.obnolia.ibeacon.activities;

import android.text.TextUtils;
import android.view.View;

final class RegisterCodeFocusListener implements View.OnFocusChangeListener {
		final RegisterActivity activity;
		RegisterCodeFocusListener(RegisterActivity activity) {
			super();
			this.activity = activity;
		}
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				activity.clearPasswordButton.setVisibility(View.INVISIBLE);
			} else {
				// On gaining focus, the button is shown only if the password field has text. An
				// empty field leaves the button as it was.
				if (!TextUtils.isEmpty(activity.passwordEdit.getText().toString())) {
					activity.clearPasswordButton.setVisibility(View.VISIBLE);
				}
			}
		}
	}

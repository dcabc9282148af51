/*
 * Hides the code clear button when the watched view loses focus. On gaining focus it shows the
 * button only if the code field holds text, so an empty field leaves it unchanged.
 */
package com.obnolia.ibeacon.activities;

import android.text.TextUtils;
import android.view.View;

final class RegisterPhoneFocusListener implements View.OnFocusChangeListener {
		final RegisterActivity activity;
		RegisterPhoneFocusListener(final RegisterActivity activity){
			super();
			this.activity = activity;
		}
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				activity.clearCodeButton.setVisibility(View.INVISIBLE);
			} else {
				if (!TextUtils.isEmpty(activity.codeEdit.getText().toString())) {
					activity.clearCodeButton.setVisibility(View.VISIBLE);
				}
			}
		}
	}

/*
 * Keeps the password clear button in step with the typed text. onTextChanged stores the latest
 * text, and afterTextChanged, which follows it, hides the button for empty text and shows it
 * otherwise.
 */
package com.obnolia.ibeacon.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class RegisterCodeTextWatcher implements TextWatcher {
		/**
		 * Latest text from onTextChanged; afterTextChanged reads it.
		 */
		private CharSequence text;
		final RegisterActivity activity;
		RegisterCodeTextWatcher(RegisterActivity activity) {
			super();
			this.activity = activity;
			text=null;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			text = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (TextUtils.isEmpty(text))
				activity.clearPasswordButton.setVisibility(View.INVISIBLE);
			else
				activity.clearPasswordButton.setVisibility(View.VISIBLE);
		}

	}

/*
 * Hides the preview clear button when the watched view loses focus. On gaining focus it shows the
 * button only if the description field holds text; an empty field leaves it unchanged.
 */
package com.obnolia.ibeacon.activities;

import android.text.TextUtils;
import android.view.View;

final class ShareInputFocusListener implements View.OnFocusChangeListener {
		final ShareActivity activity;

		ShareInputFocusListener(final ShareActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {

			if (!hasFocus) {
				activity.previewClearButton.setVisibility(View.INVISIBLE);
			} else {
				if (!TextUtils.isEmpty(activity.descEdit.getText().toString())) {
					activity.previewClearButton.setVisibility(View.VISIBLE);
				}
			}
		}

	}

/*
 * Hides the description clear button when the watched view loses focus. On gaining focus it shows
 * the button only if the title field holds text; an empty title leaves it unchanged.
 */
package com.obnolia.ibeacon.activities;

import android.text.TextUtils;
import android.view.View;

final class ShareFocusListener implements View.OnFocusChangeListener {
		final ShareActivity activity;

		ShareFocusListener(final ShareActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				activity.clearDescButton.setVisibility(View.INVISIBLE);
			} else {
				if (!TextUtils.isEmpty(activity.titleEdit.getText().toString())) {
					activity.clearDescButton.setVisibility(View.VISIBLE);
				}
			}
		}

	}

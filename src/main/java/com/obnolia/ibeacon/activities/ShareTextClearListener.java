/*
 * Any click empties the activity's title field, whichever view was clicked.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class ShareTextClearListener implements View.OnClickListener {
		final ShareActivity activity;

		ShareTextClearListener(final ShareActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.titleEdit.setText("");
		}

	}

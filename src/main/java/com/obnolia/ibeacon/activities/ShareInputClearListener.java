/*
 * Any click empties the activity's description field, whichever view was clicked.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class ShareInputClearListener implements View.OnClickListener {
		final ShareActivity activity;

		ShareInputClearListener(final ShareActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.descEdit.setText("");
		}

	}

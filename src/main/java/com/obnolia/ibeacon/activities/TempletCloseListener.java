/*
 * Any click finishes the templet activity; the clicked view is not used.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class TempletCloseListener implements View.OnClickListener {
		final TempletActivity activity;

		TempletCloseListener(TempletActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onClick(final View v) {
			activity.finish();
		}
	}

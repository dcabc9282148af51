/*
 * Closes the help activity when the attached view is clicked, without setting a result or saving
 * any state.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class HelpCloseListener implements View.OnClickListener {
	final HelpActivity activity;
	
	HelpCloseListener(HelpActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View paramView) {
	    activity.finish();
	}

}

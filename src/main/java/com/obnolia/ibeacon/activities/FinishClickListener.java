/*
 * Click listener that ends the AboutUsActivity it was built with on any click of its view.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final AboutUsActivity activity;

	FinishClickListener(AboutUsActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}

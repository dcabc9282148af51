/*
 * Click handler that makes the fourth name-card editor apply its current style on every press.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class NameCard04ActionListener implements View.OnClickListener {
	final NameCardActivity04 activity;

	NameCard04ActionListener(NameCardActivity04 activity) {
		this.activity= activity;
	}

	@Override
	public final void onClick(View v) {
	
		activity.applyCurrentStyle();
	}

}

/*
 * Click handler that asks the second name-card editor to switch to its next color on every press.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class NameCard02ActionListener implements View.OnClickListener {
	final NameCardActivity02 activity;

	NameCard02ActionListener(NameCardActivity02 activity) {
		this.activity= activity;
	}

	@Override
	public final void onClick(View v) {
	
		activity.applyNextColor();
	}

}

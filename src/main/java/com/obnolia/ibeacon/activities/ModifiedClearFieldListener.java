/*
 * Empties codeEdit on click and leaves the other ModifiedPhoneNumber fields and any running
 * countdown untouched.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class ModifiedClearFieldListener implements View.OnClickListener {
	final ModifiedPhoneNumber activity;
	
	ModifiedClearFieldListener(ModifiedPhoneNumber activity) {
		this.activity = activity;
	}	

	public final void onClick(View paramView) {
		activity.codeEdit.setText("");
	}
}

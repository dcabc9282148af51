/*
 * Switches the password field between masked and plain display on each click. It swaps the icon to
 * match and flips thirdPartyFlag, which records the current mode; true means the password is shown
 * as plain text.
 */
package com.obnolia.ibeacon.activities;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.obnolia.ibeacon.R.drawable;

final class LoginPasswordToggleListener implements View.OnClickListener {
	final LoginActivity activity;
	
	LoginPasswordToggleListener(LoginActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View paramView) {
	      // A true flag means the password is currently visible, so this branch masks it again.
	      if (activity.thirdPartyFlag)
	      {
	        activity.pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
	        activity.thirdLoginIcon.setImageDrawable(activity.getResources().getDrawable(drawable.display_password_no));
	        activity.thirdPartyFlag = false;
	      }
	      else
	      {
	        activity.pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
	        activity.thirdLoginIcon.setImageDrawable(activity.getResources().getDrawable(drawable.display_password_yes));
	        activity.thirdPartyFlag = true;
	      }
	      // Changing the transformation method moves the cursor, so it is put back at the end of
	      // the text, for example at position 8 for an 8-character password.
	      activity.pwdEdit.setSelection(activity.pwdEdit.length());
	}
}

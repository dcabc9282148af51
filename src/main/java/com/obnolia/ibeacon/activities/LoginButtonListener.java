/*
 * Routes clicks from the login screen by view id. Back closes the activity, and register and
 * forgot-password open their own screens. The login button checks the phone number and password
 * before starting LoginTask. The keyboard is hidden first for every click, including unknown ids.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.obnolia.ibeacon.R.id;
import com.obnolia.ibeacon.utils.UiUtils;

final class LoginButtonListener implements View.OnClickListener {
	final LoginActivity activity;
	
	LoginButtonListener(LoginActivity activity) {
		this.activity = activity;
	}	
	
	public final void onClick(View paramView) {
		UiUtils.hideKeyboard(activity, activity.getApplicationContext());
	    switch (paramView.getId()) {
	      default:
	        break;
	      case id.back_layout:
	        activity.finish();
	        break;
	      case id.login_button:
	    	  // Any input shorter than 11 characters is turned away here with the phone-number
	    	  // dialog, before the other checks run. A 10-digit entry, for example, never reaches
	    	  // them.
	    	  if (activity.usernameEdit.getText().toString().length() < 11) {
		    	  UiUtils.showMessageDialog(activity, "请输入正确的手机号码");
	    	  } else {
			      if ((!TextUtils.isEmpty(activity.usernameEdit.getText().toString())) && (!TextUtils.isEmpty(activity.pwdEdit.getText().toString())))
			        if (activity.usernameEdit.length() == 11) {
			          if ((activity.pwdEdit.length() < 6) || (activity.pwdEdit.length() > 12)) {
			    		  UiUtils.showMessageDialog(activity, "请输入6-12位字母数字密码");
			          } else {
					    // Disabling the button while LoginTask runs keeps repeated taps from
					    // starting another task.
					    activity.loginButton.setClickable(false);
			        	activity.loadingView.setVisibility(View.VISIBLE);
					    new LoginTask(activity).execute(new String[] { "" });
			          }
			        } else {
			    		UiUtils.showMessageDialog(activity, "请输入正确的手机号码");
			        }
			      if (TextUtils.isEmpty(activity.usernameEdit.getText().toString())) {
		    		UiUtils.showMessageDialog(activity, "手机号不能为空！");
				    return;
			      }
			      // An empty password skips the length checks above, because the outer condition
			      // needs both fields to be non-empty. That makes this dialog the only feedback in
			      // that case.
			      if (TextUtils.isEmpty(activity.pwdEdit.getText().toString())) {
			    	  UiUtils.showMessageDialog(activity, "密码不能为空！");
			      }
	    	  }
	        return;
	      case id.register_text:
	    	Intent localObject = new Intent(activity, RegisterActivity.class);
	        activity.startActivity((Intent)localObject);
	        break;
	      case id.forgot_password_text:
		    Intent localIntent = new Intent(activity, FindPwdActivity.class);
	        activity.startActivity(localIntent);
	        break;
	    }
	}

}

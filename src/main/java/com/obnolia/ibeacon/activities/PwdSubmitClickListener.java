/*
 * Hides the keyboard, then validates ChangePwdActivity's three password fields. It calls submitPwd
 * when they pass and shows an error dialog otherwise.
 */
package com.obnolia.ibeacon.activities;

import android.text.TextUtils;
import android.view.View;

import com.obnolia.ibeacon.utils.UiUtils;

final class PwdSubmitClickListener implements View.OnClickListener {
    final ChangePwdActivity activity;
    
    PwdSubmitClickListener(ChangePwdActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        UiUtils.hideKeyboard(this.activity, this.activity.getApplicationContext());
        // When all fields are filled and the new password matches the confirmation, it submits
        // straight away; any other combination goes to the inner check.
        if(this.activity.oldPwdEdit.getText().toString().equals("") || this.activity.newPwdEdit.getText().toString().equals("") 
            || !this.activity.confirmPwdEdit.getText().toString().equals(this.activity.newPwdEdit.getText().toString())) {
            
            // An empty old password is accepted only when isModifying is false. For example, an
            // empty old password, matching new and confirm values, and no modification mode will
            // submit. An empty new password or a mismatch always shows the dialog.
            if(TextUtils.isEmpty(this.activity.newPwdEdit.getText().toString()) || !this.activity.confirmPwdEdit.getText().toString()
                .equals(this.activity.newPwdEdit.getText().toString()) || this.activity.isModifying) {
                
                UiUtils.showMessageDialog(this.activity, "密码输入为空或者两次密码不一致！");
            }
            else {
                ChangePwdActivity.submitPwd(this.activity);
            }

            return;
        }

        ChangePwdActivity.submitPwd(this.activity);
    }
}

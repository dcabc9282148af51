/*
 * Builds the password-update parameters on a background thread, then sends updatePwd.do through
 * RequestHelper with 1 as the first argument and ChangePwdActivity as the receiver.
 */
package com.obnolia.ibeacon.activities;

import android.os.AsyncTask;

import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.utils.DeviceInfo;
import com.obnolia.ibeacon.utils.RequestHelper;

import java.util.HashMap;
import java.util.Map;

final class UpdatePwdTask extends AsyncTask {
    private Map<String, String> params;
    final ChangePwdActivity activity;

    UpdatePwdTask(ChangePwdActivity activity) {
        super();

        this.activity = activity;
    }

    /**
     * The session and user ids come from UILApplication's static fields. The field text is read
     * when the task runs, not when it is created.
     */
    private String buildUpdatePwdParams() {
        try {
            this.params = new HashMap<String, String>();
            this.params.put("qua", DeviceInfo.getDeviceInfo());
            this.params.put("sid", UILApplication.sessionId);
            this.params.put("uid", UILApplication.userId);
            // oldPwd is sent only when isModifying is set, which matches PwdSubmitClickListener
            // allowing an empty old password only when isModifying is not set.
            if(this.activity.isModifying) {
                this.params.put("oldPwd", this.activity.oldPwdEdit.getText().toString());
            }

            this.params.put("newPwd", this.activity.newPwdEdit.getText().toString());
        }
        catch(Exception e) {
        }

        // Always returns null. The real output is the params field, which onPostExecute reads
        // afterwards.
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] objs) {
        return this.buildUpdatePwdParams();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        RequestHelper.sendRequestDefault(1, "updatePwd.do", this.params, this.activity);
    }
}

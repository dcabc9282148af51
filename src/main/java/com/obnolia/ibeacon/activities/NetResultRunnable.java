/*
 * Shows a server message from a network response as message 2 on BaseNetConnectActivity2's
 * handler, but only if the activity's shouldShowMessage accepts it for this request tag.
 */
package com.obnolia.ibeacon.activities;

import android.os.Message;

import org.json.JSONObject;

final class NetResultRunnable implements Runnable {
    final BaseNetConnectActivity2 activity;
    final JSONObject response;
    final String tag;
    
    NetResultRunnable(BaseNetConnectActivity2 activity, JSONObject response, String tag) {
        super();
        this.activity = activity;
        this.response = response;
        this.tag = tag;
    }

    @Override
    public final void run() {
        // Stays empty when the response has no msg field, and shouldShowMessage still decides
        // using that empty text.
        String message = "";
        try {
            message = this.response.getString("msg");
        }
        catch(Exception e) {
        }

        if(this.activity.shouldShowMessage(this.tag, message)) {
            Message msg = ((BaseNetConnectActivity2)this.activity).handler.obtainMessage();
            msg.obj = message;
            msg.what = 2;
            msg.sendToTarget();
        }
    }
}

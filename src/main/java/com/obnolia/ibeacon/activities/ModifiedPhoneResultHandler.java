/*
 * Handles message 20 by calling register() on the activity and then starting LoginTask2. All other
 * message codes skip the switch and go only to the base Handler.
 */
package com.obnolia.ibeacon.activities;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class ModifiedPhoneResultHandler extends Handler {
	final ModifiedPhoneNumber activity;
	
	ModifiedPhoneResultHandler(ModifiedPhoneNumber activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message paramMessage) {
		switch (paramMessage.what)
		{
		
		case 20:
			activity.register();
		    // This runs after register(), so countdownFinished is logged as it stands once
		    // register() has returned.
		    Log.i(activity.tag, "handleMessage hasRegistered:" + activity.countdownFinished);
			new LoginTask2(activity).execute(new String[] { "" });
		break;
		}
		super.handleMessage(paramMessage);
	}
}

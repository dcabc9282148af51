/*
 * Reacts to broadcasts whose action equals the activity's connectivityAction; other actions are
 * ignored. It recomputes the app-wide network status and may start automatic login.
 */
package com.obnolia.ibeacon.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.utils.NetworkUtils;

final class NetworkChangeReceiver extends BroadcastReceiver {
	final SceneActivityNew activity;

	NetworkChangeReceiver(SceneActivityNew activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent i) {
		if (i.getAction().equals(activity.connectivityAction)) {
			UILApplication.networkStatus = NetworkUtils
					.getNetworkType(activity.getApplicationContext());
			Log.i(activity.TAG, "onNetChange status:" + UILApplication.networkStatus);
			// The handlers in this package treat type 0 as no connection, so login is tried only
			// once a network is up. While autoLoginDone is true, later changes do nothing.
			if (UILApplication.networkStatus !=0 && !UILApplication.autoLoginDone) {
				activity.autoLogin();
			}
		}
	}

}

/*
 * Classifies the current connection as 1 for Wi-Fi, 2 for mobile data and 0 for neither, counting
 * a connecting network as connected.
 */
package com.obnolia.ibeacon.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

	public static int getNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wi-Fi is checked first, so a device with both up reports 1.
		NetworkInfo.State state = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		if(state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING){
			return 1;
		}
		
		NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Without mobile network info the state is null and the method falls through to 0.
		state = mobileInfo != null ? mobileInfo.getState() : null;
		if(state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING){
			return 2;
		}
				
		return 0;
	}
}

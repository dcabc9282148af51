/*
 * Two click callbacks, each receiving the View that was clicked.
 */
package com.obnolia.ibeacon.listeners;

import android.view.View;

public interface QrActionListener {

	void getToQr(View document);
	
	void getToInput(View document);
}

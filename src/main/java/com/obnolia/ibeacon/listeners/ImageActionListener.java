/*
 * Image action callbacks, each given the triggering View; AllFilterImageContainer passes one to
 * its dialog.
 */
package com.obnolia.ibeacon.listeners;

import android.view.View;

public interface ImageActionListener {
	
	void setReverse(View document);
	
	void setRotation(View document);
	
	void getCamera(View document);
	
	void getPhoto(View document);
}

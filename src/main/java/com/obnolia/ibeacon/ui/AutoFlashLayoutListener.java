/*
 * On the first global layout pass, sends message 1 to the held layout's flashHandler.
 */
package com.obnolia.ibeacon.ui;

final class AutoFlashLayoutListener implements
		android.view.ViewTreeObserver.OnGlobalLayoutListener {
	final AutoFlashPercentLinearLayout layout;

	AutoFlashLayoutListener(AutoFlashPercentLinearLayout autoflashpercentlinearlayout) {
		layout = autoflashpercentlinearlayout;
	}

	public final void onGlobalLayout() {
		layout.flashHandler.sendEmptyMessage(1);
		// Unregistering here keeps the message from being sent again on later layout passes.
		layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}

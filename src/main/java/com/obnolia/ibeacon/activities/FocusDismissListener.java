/*
 * Dismisses the QR screen's share popup as soon as the watched view loses focus; gaining focus
 * does nothing.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class FocusDismissListener implements View.OnFocusChangeListener {
	final QRCreateAndShareActivity activity;

	FocusDismissListener(final QRCreateAndShareActivity qrCreateAndShareActivity) {
		this.activity = qrCreateAndShareActivity;
	}

	@Override
	public void onFocusChange(final View v, final boolean hasFocus) {
		// 若为false，则表示失去焦点
		if (!hasFocus) {
			this.activity.sharePopup.dismiss();
		}
	}
}

/*
 * One-shot layout listener: on the first global layout pass it posts message 6, which
 * PublishHandler turns into updateBitmapToView, then unregisters the listener held in the
 * activity's layoutListener field so later passes post nothing.
 */
package com.obnolia.ibeacon.activities;

import android.view.ViewTreeObserver;

final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PublishActivity activity;

	LayoutReadyListener(final PublishActivity publishActivity) {
		this.activity = publishActivity;
	}

	@Override
	public void onGlobalLayout() {
		this.activity.handler7.sendEmptyMessage(6);
		this.activity.contentLayout.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this.activity.layoutListener);
	}
}

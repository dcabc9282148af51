/*
 * Fires on the next global layout of the given row, removes itself first so later layout passes do
 * not repeat it, then calls DeviceAdapter.initShowCase with that row.
 */
package com.obnolia.ibeacon.adapter;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Once the first row is laid out, shows the list's first-run guide on it.
 */
final class ShowKeyboardRunnable implements ViewTreeObserver.OnGlobalLayoutListener {
	final DeviceAdapter adapter;
	final View view;

	ShowKeyboardRunnable(DeviceAdapter adapter, View view) {
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public void onGlobalLayout() {
		view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		DeviceAdapter.initShowCase(adapter, view);
	}
}

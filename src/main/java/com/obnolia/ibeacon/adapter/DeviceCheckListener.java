/*
 * Bound to a fixed row position when created; the beacon is read from adapter.devices only at
 * click time, so that position must still be inside the list then.
 */
package com.obnolia.ibeacon.adapter;

import android.view.View;

/**
 * Click on the row's icon: opens the beacon's settings (action 0). Nothing happens if no controller is set.
 */
final class DeviceCheckListener implements View.OnClickListener {
	final DeviceAdapter adapter;
	final int position;

	DeviceCheckListener(DeviceAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.controller != null) {
			adapter.controller.onBeaconAction(0, adapter.devices.get(position), position);
		}
	}
}

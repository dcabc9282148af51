/*
 * The row position is captured once, while the adapter's controller and device list are read at
 * each click, so a controller set later still receives the action.
 */
package com.obnolia.ibeacon.adapter;

import android.view.View;

/**
 * Click on the beacon's name: renames it (action 2). Nothing happens if no controller is set.
 */
final class DeviceClickListener implements View.OnClickListener {
	final DeviceAdapter adapter;
	final int position;

	DeviceClickListener(DeviceAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.controller != null) {
			adapter.controller.onBeaconAction(2, adapter.devices.get(position), position);
		}
	}
}

/*
 * Holds its adapter and position; on each click it passes action code 1, the beacon then at that
 * position and the position itself to the controller.
 */
package com.obnolia.ibeacon.adapter;

import android.view.View;

/**
 * Click on the row's text block: unbinds the beacon (action 1). Nothing happens if no controller is set.
 */
final class DeviceToggleListener implements View.OnClickListener {
	final DeviceAdapter adapter;
	final int position;

	DeviceToggleListener(DeviceAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.controller != null) {
			adapter.controller.onBeaconAction(1, adapter.devices.get(position), position);
		}
	}
}

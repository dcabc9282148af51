/*
 * Created once per inflated row with its adapter; its view fields stay null until filled, then
 * spare repeated lookups.
 */
package com.obnolia.ibeacon.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.obnolia.ibeacon.ui.SignalView;

/**
 * Cached views of one beacon row.
 */
final class DeviceViewHolder {
	final DeviceAdapter adapter;
	TextView nameView;
	TextView detailView;
	TextView statusView;
	SignalView signalView;
	ImageView iconView;

	DeviceViewHolder(DeviceAdapter adapter) {
		this.adapter = adapter;
	}
}

/*
 * Keeps the time and name views of one row_time row for TimeAdapter to reuse.
 */
package com.obnolia.ibeacon.adapter;

import android.widget.TextView;

public final class TimeViewHolder {
	TextView timeView;
	TextView nameView;
	final TimeAdapter adapter;
	
	public TimeViewHolder(TimeAdapter adapter) {
		this.adapter = adapter;
	}
}

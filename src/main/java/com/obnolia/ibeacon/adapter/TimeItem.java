/*
 * Data for one TimeAdapter row; time must hold a decimal long for TimeAdapter to parse.
 */
package com.obnolia.ibeacon.adapter;

public final class TimeItem {
	public String name;
	public String time;
}

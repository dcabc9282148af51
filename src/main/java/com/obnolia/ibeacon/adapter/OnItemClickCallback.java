/*
 * Receives the position of a tapped ImageListAdapter row through ItemClickListener.
 */
package com.obnolia.ibeacon.adapter;

public interface OnItemClickCallback {
	public abstract void onItemClick(int position);
}

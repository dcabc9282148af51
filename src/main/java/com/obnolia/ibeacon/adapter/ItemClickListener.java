/*
 * Click handler for a whole ImageListAdapter row. It calls the adapter's OnItemClickCallback with
 * the position captured at bind time, or does nothing if none is set.
 */
package com.obnolia.ibeacon.adapter;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
	final ImageListAdapter adapter;
	final int position;
	ItemClickListener(ImageListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
			
	@Override
	public void onClick(View view) {
		if (adapter.listener != null) {
			adapter.listener.onItemClick(position);
		}
	}

}

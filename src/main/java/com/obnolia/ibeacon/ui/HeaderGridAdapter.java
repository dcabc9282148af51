/*
 * Header rows come first, each taking numColumns cells, followed by the wrapped adapter's items
 * shifted by that many cells; every method maps positions this way. Changes in the wrapped adapter
 * are forwarded through a DataSetObserver, and the headers list is held by reference, so
 * notifyChanged must be called after the caller changes it.
 */
package com.obnolia.ibeacon.ui;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * Wraps the grid's adapter behind its header rows. Each header takes a whole row: its container
 * in the row's first cell, empty cells after it; the wrapped items follow.
 */
final class HeaderGridAdapter extends BaseAdapter implements WrapperListAdapter {
	private final ArrayList<HeaderInfo> headers;
	private final ListAdapter adapter;
	private int numColumns = 1;

	HeaderGridAdapter(ArrayList<HeaderInfo> headers, ListAdapter adapter) {
		this.headers = headers;
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}
	}

	void setNumColumns(int numColumns) {
		// Values below 1 and the current value are ignored, so the division and modulo below never
		// see zero.
		if (numColumns >= 1 && numColumns != this.numColumns) {
			this.numColumns = numColumns;
			notifyDataSetChanged();
		}
	}

	void notifyChanged() {
		notifyDataSetChanged();
	}

	private int headerCells() {
		// With 2 headers and 3 columns, positions 0 to 5 are header cells: 0 and 3 return the
		// containers, 1, 2, 4 and 5 empty cells, and position 6 is wrapped item 0.
		return headers.size() * numColumns;
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return adapter;
	}

	@Override
	public int getCount() {
		return headerCells() + (adapter == null ? 0 : adapter.getCount());
	}

	@Override
	public boolean areAllItemsEnabled() {
		return headers.isEmpty() && (adapter == null || adapter.areAllItemsEnabled());
	}

	@Override
	public boolean isEnabled(int position) {
		// Header cells are never enabled, so they cannot be clicked as items.
		return position >= headerCells() && adapter.isEnabled(position - headerCells());
	}

	@Override
	public Object getItem(int position) {
		if (position < headerCells()) {
			// Only the first cell of a header row carries its data; the filler cells return null.
			return position % numColumns == 0 ? headers.get(position / numColumns).data : null;
		}
		return adapter.getItem(position - headerCells());
	}

	@Override
	public long getItemId(int position) {
		return position < headerCells() ? -1 : adapter.getItemId(position - headerCells());
	}

	@Override
	public boolean hasStableIds() {
		return adapter != null && adapter.hasStableIds();
	}

	@Override
	public int getViewTypeCount() {
		return adapter == null ? 1 : adapter.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		// ITEM_VIEW_TYPE_IGNORE keeps header views out of recycling, so a container is never
		// handed back as convertView for an item.
		return position < headerCells() ? AdapterView.ITEM_VIEW_TYPE_IGNORE : adapter.getItemViewType(position - headerCells());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < headerCells()) {
			ViewGroup container = headers.get(position / numColumns).container;
			if (position % numColumns == 0) {
				return container;
			}
			// an empty cell, as high as the header, under the full-width container
			View empty = new View(parent.getContext());
			empty.setVisibility(View.INVISIBLE);
			// Uses the container's current height, which is 0 until it has been laid out.
			empty.setMinimumHeight(container.getHeight());
			return empty;
		}
		return adapter.getView(position - headerCells(), convertView, parent);
	}
}

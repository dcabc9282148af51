/*
 * Shows TimeItem entries in row_time rows. The name goes into the comment_content view, and the
 * time, parsed as a long and passed to DateUtils.formatRelativeTime, goes into the comment_time
 * view. Rows are recycled through a TimeViewHolder stored in each row's tag. The list is fixed at
 * construction and kept by reference; there is no setter or notify call here.
 */
package com.obnolia.ibeacon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.utils.DateUtils;

import java.util.List;

public class TimeAdapter extends BaseAdapter {
	private static String TAG = TimeAdapter.class.getSimpleName();
	
	private Context context;
	private List<TimeItem> items;
	
	public TimeAdapter(Context context, List<TimeItem> items) {
		this.context = context;
		// A null items list makes getCount throw.
		this.items = items;
	}
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private TimeViewHolder holder;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.row_time, null);
			holder = new TimeViewHolder(this);
			holder.timeView = (TextView)view.findViewById(R.id.comment_time);
			holder.nameView = (TextView)view.findViewById(R.id.comment_content);
			view.setTag(holder);
		} else {
			holder = (TimeViewHolder) view.getTag();
		}
		
		holder.nameView.setText(items.get(position).name);
		// time must be a decimal long string; null or any other text throws NumberFormatException.
		holder.timeView.setText(DateUtils.formatRelativeTime(Long
				.parseLong(items.get(position).time)));
		return view;
	}

}

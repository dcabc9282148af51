/*
 * Shows a caller-owned list of Visitor, held by reference, so the caller edits it and then calls
 * notifyDataSetChanged; recycled rows are reused and every field is rewritten. An empty time shows
 * as blank; otherwise it is parsed as a long millisecond count and passed to
 * DateUtils.formatRelativeTime, so non-digit text throws NumberFormatException.
 */
package com.obnolia.ibeacon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.utils.DateUtils;

import java.util.List;

/**
 * Visitor rows (avatar, name, visit time) over the caller's list.
 */
public final class VisitorAdapter extends BaseAdapter {
	private Context context;
	private List<Visitor> visitors;

	public VisitorAdapter(Context context, List<Visitor> visitors) {
		this.context = context;
		this.visitors = visitors;
	}

	@Override
	public int getCount() {
		return visitors.size();
	}

	@Override
	public Object getItem(int position) {
		return visitors.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list does.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.user_list_items, null);
		}
		Visitor visitor = visitors.get(position);
		ImageView portrait = (ImageView) view.findViewById(R.id.iv_user_portrait);
		// The placeholder goes first, so a reused row without a URL does not keep the earlier
		// visitor's portrait.
		portrait.setImageResource(R.drawable.player_icon);
		if (!TextUtils.isEmpty(visitor.imageUrl)) {
			ImageLoader.getInstance().displayImage(visitor.imageUrl, portrait);
		}
		((TextView) view.findViewById(R.id.tv_user)).setText(visitor.name);
		((TextView) view.findViewById(R.id.tv_time)).setText(TextUtils.isEmpty(visitor.time) ? ""
				: DateUtils.formatRelativeTime(Long.parseLong(visitor.time)));
		return view;
	}
}

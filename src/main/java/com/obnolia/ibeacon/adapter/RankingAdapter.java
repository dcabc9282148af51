/*
 * Shows a caller-owned list of RankingItem in ListView rows; the list is kept by reference, so
 * after changing it the caller must call notifyDataSetChanged. getView reuses a recycled row when
 * offered, otherwise inflates one, then rewrites every field for the current item.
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

import java.util.List;

/**
 * Ranking rows over the caller's list: place, avatar, name with description, score.
 */
public final class RankingAdapter extends BaseAdapter {
	private Context context;
	private List<RankingItem> items;

	public RankingAdapter(Context context, List<RankingItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.ranking_list_item, null);
		}
		RankingItem item = items.get(position);
		ImageView avatar = (ImageView) view.findViewById(R.id.icon_avatar);
		// The placeholder is set before any load, so a recycled row never keeps the previous
		// item's avatar when this item has no URL.
		avatar.setImageResource(R.drawable.player_icon);
		if (!TextUtils.isEmpty(item.avatarUrl)) {
			ImageLoader.getInstance().displayImage(item.avatarUrl, avatar);
		}
		((TextView) view.findViewById(R.id.ranking)).setText(item.rank);
		((TextView) view.findViewById(R.id.user)).setText(item.name + "\n" + item.description);
		((TextView) view.findViewById(R.id.hot)).setText(item.score);
		return view;
	}
}

/*
 * Lists people from maps with "avatar" and "nick" keys in row_popularity rows. setItems swaps the
 * list and notifies. getView reuses rows through PopularityViewHolder and calls imageLoader.a only
 * when the url differs from the one stored in the avatar view's tag. It shows the nickname, or a
 * fixed placeholder when the nickname is empty.
 */
package com.obnolia.ibeacon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.d.a.b.d_2;
import com.d.a.b.e_2;
import com.d.a.b.f_2;
import com.obnolia.ibeacon.R;

import java.util.List;
import java.util.Map;

public final class PopularityAdapter extends BaseAdapter {
	private Context context;
	private d_2 imageOptions;
	private f_2 imageLoader;
	
	public PopularityAdapter(Context context) {
		this.context = context;
		imageOptions = new e_2()
		.c(R.drawable.player_icon)
		.d(R.drawable.player_icon)
		.b(R.drawable.player_icon)
		.a().c().d();
		imageLoader = f_2.a();
	}
	
	private List<Map<String,String>> items;
	/**
	 * A raw List is stored unchecked into items; its elements must be Map<String,String>, or
	 * getView fails with ClassCastException. Null is accepted, and getCount then returns 0.
	 */
	public void setItems(@SuppressWarnings("rawtypes") List items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	PopularityViewHolder holder;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.row_popularity, null);
			holder = new PopularityViewHolder(this);
			holder.avatarView = (ImageView)view.findViewById(R.id.pop_avatar);
			holder.nameView = (TextView)view.findViewById(R.id.comment_nickname);
			view.setTag(holder);
		} else {
			holder = (PopularityViewHolder) convertView.getTag();
		}
		String img_url = items.get(position).get("avatar");
		String nick = items.get(position).get("nick");
		
		Log.i("Popularity", "img_url:"+img_url);
		// Four cases: a null tag with a non-null url loads. A set tag that differs loads,
		// including a null url; for example, tag "a" with url null calls with null and clears the
		// tag. A null tag with a null url makes no call, and a tag equal to the url makes no call.
		if ((img_url !=null && holder.avatarView.getTag() == null) || (holder.avatarView.getTag() != null && !holder.avatarView.getTag().toString().equals(img_url))) {
			imageLoader.a(img_url, holder.avatarView, imageOptions);

			holder.avatarView.setTag(img_url);
		}
		
		// An empty or null nick shows a fixed placeholder.
		if(!TextUtils.isEmpty(nick))
			{
			holder.nameView.setText(nick);
			}else
			{
			holder.nameView.setText("游客");	
			}
	
		return view;
	}
	
}

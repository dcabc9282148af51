/*
 * Shows one row per map in items, with the "smPic" image and the "name" text, and reports row taps
 * through OnItemClickCallback. Rows are reused through ImageListViewHolder. The image view's tag
 * remembers the url last handed to imageLoader.a, so a recycled row already showing that url is
 * not requested again. Each bind attaches a new ItemClickListener that carries the current
 * position.
 */
package com.obnolia.ibeacon.adapter;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ImageListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private d_2 imageOptions;
	private f_2 imageLoader;
	
	public ImageListAdapter(Context context, List<Map<String, String>> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		
		imageOptions = new e_2()
		.c(R.drawable.luk)
		.d(R.drawable.luk)
		.b(R.drawable.luk)
		.a().c().d();
		imageLoader = f_2.a();
	}

	OnItemClickCallback listener;
	List<Map<String, String>> items = new ArrayList<Map<String,String>>();
	
	public void setOnItemClickListener(OnItemClickCallback listener) {
		this.listener = listener;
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
		// The id is the position itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageListViewHolder holder = null;
		if (convertView == null) {
			holder = new ImageListViewHolder(this);
			convertView = inflater.inflate(R.layout.row_image_list, null);
			holder.imageView = (ImageView)convertView.findViewById(R.id.image_view);
			holder.nameView = (TextView)convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ImageListViewHolder)convertView.getTag();
		}
		// Set on every bind, not only at inflate, so a recycled row reports its new position.
		convertView.setOnClickListener(new ItemClickListener(this, position));
		
		String url = items.get(position).get("smPic");
		if (holder.imageView.getTag() == null || !holder.imageView.getTag().toString().equals(url)) {
			// The tag is set before imageLoader.a is called. For example, a row rebound to the
			// same url skips the call, while one rebound to a new url gets its tag updated and is
			// requested again.
			holder.imageView.setTag(url);
			imageLoader.a(url, holder.imageView, imageOptions,
					new ImageListLoadListener(this));
		}
		holder.nameView.setText(items.get(position).get("name"));
		
		return convertView;
	}
}

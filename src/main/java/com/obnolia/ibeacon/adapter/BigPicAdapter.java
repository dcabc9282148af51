/*
 * Builds one row per map in items, showing the "bigPic" image and the "name", "tempCnt", "useCnt"
 * and "hit" strings. getView inflates a fresh row_big_pic view on every call and keeps its
 * children in a BigPicViewHolder set as the row's tag. It then passes the url, the image view, the
 * imageOptions built in the constructor and the one shared BigPicLoadListener to imageLoader.a.
 * When that listener's three-argument a runs, it stores the url as the image view's tag, which is
 * the value the url check in getView compares against.
 */
package com.obnolia.ibeacon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.d.a.b.d_2;
import com.d.a.b.e_2;
import com.d.a.b.f_2;
import com.d.a.b.f.a_2;
import com.obnolia.ibeacon.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 从服务器获取大图的适配器。
 */
public final class BigPicAdapter {
	private Context context;

	private LayoutInflater inflater;

	/**
	 * items is kept by reference, not copied, so later changes to the caller's list show up in
	 * getCount and getView.
	 */
	public BigPicAdapter(Context context, List<Map<String, String>> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;

		// cornerRadius is read in pixels from bigpic_corner and passed into the options chain
		// below, so it must be assigned before that chain runs.
		cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.bigpic_corner);
		
		imageOptions = new e_2()
		.c(R.drawable.luk).d(R.drawable.luk)
		.b(R.drawable.luk)
		.a(new com.d.a.b.c.b(cornerRadius))
		.a().c().d();
		imageLoader = f_2.a();
		loadListener = new BigPicLoadListener(this);
	}
	
	private int cornerRadius;
	private a_2 loadListener;
	private d_2 imageOptions;
	private f_2 imageLoader;

	List<Map<String, String>> items = new ArrayList<Map<String,String>>();

	public int getCount() {
		return items.size();
	}

	public View getView(int position) {
		BigPicViewHolder holder = new BigPicViewHolder(this);
		View view = inflater.inflate(R.layout.row_big_pic, null);
		holder.imageView = (ImageView)view.findViewById(R.id.image_view);
		holder.nameView = (TextView)view.findViewById(R.id.name);
		holder.tempCountView = (TextView)view.findViewById(R.id.temp_count);
		holder.useCountView = (TextView)view.findViewById(R.id.use_count);
		holder.hitView = (TextView)view.findViewById(R.id.hit_count);
		view.setTag(holder);
		
		String url = items.get(position).get("bigPic");
		// imageLoader.a is called only when the image view's tag is null or differs from url; for
		// example, a tag equal to url skips the call.
		if (holder.imageView.getTag() == null || !holder.imageView.getTag().toString().equals(url)) {
			imageLoader.a(url, holder.imageView, imageOptions,
					loadListener);
		}
		holder.nameView.setText(items.get(position).get("name"));
		holder.tempCountView.setText(items.get(position).get("tempCnt"));
		holder.useCountView.setText(items.get(position).get("useCnt"));
		holder.hitView.setText(items.get(position).get("hit"));
		
		return view;
	}
}

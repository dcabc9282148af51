/*
 * Feeds a list of Comment objects to a list view and reuses row_comment rows through a
 * CommentViewHolder kept in each row's tag. setComments replaces the list by reference and calls
 * notifyDataSetChanged so the rows are rebound. getView shows the avatar and name only when
 * avatarUrl is non-empty. Otherwise it shows a default icon and a fixed placeholder name, and in
 * both cases it then sets the content and a relative time.
 */
package com.obnolia.ibeacon.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.d.a.b.d_2;
import com.d.a.b.e_2;
import com.d.a.b.f_2;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.ui.CircleImageView;
import com.obnolia.ibeacon.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public final class CommentAdapter extends BaseAdapter {
	private static String TAG = "CommentAdapter";
	
	private Context context;
	private List<Comment> comments;
	
	public CommentAdapter(Context context) {
		this.context = context;
		comments = new ArrayList<Comment>();
	}
	
	/**
	 * Passing null makes the next getCount throw NullPointerException.
	 */
	public void setComments(List<Comment> comments) {
		this.comments = comments;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.comments.size();
	}

	@Override
	public Object getItem(int position) {
		return this.comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row has id 0, so ids cannot tell rows apart.
		return 0;
	}
	
	/**
	 * Holder of the row bound most recently; it is reassigned at the top of each getView.
	 */
	CommentViewHolder currentHolder;
	
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.row_comment, null);
			currentHolder = new CommentViewHolder(this);
			currentHolder.avatarView = (CircleImageView)view.findViewById(R.id.comment_avatar_view);
			currentHolder.nameView = (TextView)view.findViewById(R.id.comment_nickname);
			currentHolder.contentView = (TextView)view.findViewById(R.id.comment_content);
			currentHolder.timeView = (TextView)view.findViewById(R.id.comment_time);
			view.setTag(currentHolder);
		} else {
			// A recycled row already carries the holder stored in the inflate branch, so
			// findViewById is skipped.
			currentHolder = (CommentViewHolder) view.getTag();
		}
		
		if(!TextUtils.isEmpty(comments.get(position).avatarUrl)){
			Log.i(TAG, "dealData jingle");
			// imageOptions and imageLoader are rebuilt on every bind that has a non-empty
			// avatarUrl; no other code reads them between calls.
			imageOptions = new e_2()
			.a(R.drawable.player_icon).c(R.drawable.player_icon).d(R.drawable.player_icon).a().b()
			.a(Bitmap.Config.RGB_565).d();
			imageLoader = f_2.a();
			imageLoader.a(comments.get(position).avatarUrl,
					currentHolder.avatarView, imageOptions);
			currentHolder.avatarView.setTag(comments.get(position).avatarUrl);

			currentHolder.nameView.setText(comments.get(position).name);
		}
		
		else
			{
				// Rows without an avatar reset both picture and name, so a recycled row does not
				// keep the previous author's icon or name.
				currentHolder.avatarView.setImageResource(R.drawable.player_icon);
				currentHolder.nameView.setText("游客");
			}
		
		currentHolder.contentView.setText(comments.get(position).content);
		// An empty or null time shows a fixed placeholder. Any other value must parse as a long;
		// for example, "abc" throws NumberFormatException out of getView.
		if(TextUtils.isEmpty(comments.get(position).time))
			{currentHolder.timeView.setText("时间");}
		else
		currentHolder.timeView.setText(DateUtils.formatRelativeTime(Long
				.parseLong(comments.get(position).time)));
		return view;
	}

	 private f_2 imageLoader ;
	 private d_2 imageOptions ;

}

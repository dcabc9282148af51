/*
 * Keeps the avatar, nickname, content and time views of one row_comment row, so CommentAdapter can
 * rebind a recycled row without searching its children again.
 */
package com.obnolia.ibeacon.adapter;

import android.widget.TextView;

import com.obnolia.ibeacon.ui.CircleImageView;

final class CommentViewHolder {
	final CommentAdapter adapter;

	CircleImageView avatarView;
	TextView nameView;
	TextView contentView;
	TextView timeView;
	
	CommentViewHolder(CommentAdapter adapter) {
		this.adapter = adapter;
	}
}

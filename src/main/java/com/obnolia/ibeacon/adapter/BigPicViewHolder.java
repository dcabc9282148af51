/*
 * Holds the image view and four text views of one row_big_pic row, so BigPicAdapter.getView can
 * fill them after one round of findViewById.
 */
package com.obnolia.ibeacon.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class BigPicViewHolder {
	final BigPicAdapter adapter;
	ImageView imageView;
	TextView nameView;
	TextView tempCountView;
	TextView useCountView;
	TextView hitView;
	
	BigPicViewHolder(BigPicAdapter adapter) {
		this.adapter = adapter;
	}
}

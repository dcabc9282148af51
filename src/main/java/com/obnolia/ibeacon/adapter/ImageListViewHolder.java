/*
 * Caches the image and name views of one row_image_list row; it is stored as the row's tag for
 * reuse.
 */
package com.obnolia.ibeacon.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ImageListViewHolder {
	final ImageListAdapter adapter;
	ImageView imageView;
	TextView nameView;
	
	ImageListViewHolder(ImageListAdapter adapter) {
		this.adapter = adapter;
	}
}

/*
 * Holds the avatar and nickname views of one row_popularity row. PopularityAdapter also uses the
 * avatar view's tag to remember its url.
 */
package com.obnolia.ibeacon.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class PopularityViewHolder {
	ImageView avatarView;
	TextView nameView;
	final PopularityAdapter adapter;
	
	PopularityViewHolder(PopularityAdapter adapter) {
		this.adapter = adapter;
	}
}

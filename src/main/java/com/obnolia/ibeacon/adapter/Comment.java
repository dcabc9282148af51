/*
 * Plain data for one comment row; CommentAdapter parses time as a decimal long string.
 */
package com.obnolia.ibeacon.adapter;

public final class Comment {
	public String avatarUrl = null;
	public String name = null;
	public String content = null;
	public String time = null;
}

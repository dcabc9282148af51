/*
 * Text set by the caller; time must hold digits when it is not empty.
 */
package com.obnolia.ibeacon.adapter;

/**
 * One visitor row of visitors.do: avatar URL, name and visit time (epoch ms).
 */
public final class Visitor {
	public String imageUrl;
	public String name;
	public String time;
}

/*
 * Plain mutable holder with no validation: every field is public and may be null, and the boolean
 * flags record its editing state.
 */
package com.obnolia.ibeacon.adapter;

import android.graphics.Bitmap;

/**
 * One coupon of a coupon group. start and expire are epoch milliseconds as text; color is "C1".."C10";
 * logo is the logo's URL or saved path; type is "DF" or "QR".
 */
public class Coupon {
	public String title, name, subName, org, logo, color, start, expire, stock, limit, detail, policy, type;
	public String groupId, id;
	public Bitmap logoBitmap;
	public boolean isNew, editable, hasEditName, hasEditSubName, titleLocked, subtitleLocked;
}

/*
 * Puts the user's avatar into the activity's avatar view, but only when the view's tag does not
 * equal the current avatar URL. It then refreshes the left menu's login state whether or not a
 * load was started.
 */
package com.obnolia.ibeacon.activities;

import android.util.Log;

import com.obnolia.ibeacon.utils.UserUtils;

final class AvatarLoadRunnable implements Runnable {
	final SceneActivityNew activity;

	AvatarLoadRunnable(SceneActivityNew activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void run() {
		Log.i(activity.TAG, "avatar:run avatar:" + activity.avatar);
		Log.i(activity.TAG,
				"avatar:run avatar:" + UserUtils.getAvatarUrl());
		// A null tag counts as a mismatch, so the load is started.
		if (activity.avatarView.getTag() == null
				|| !activity.avatarView.getTag().equals(
						UserUtils.getAvatarUrl())) {
			activity.imageLoader.a(
					UserUtils.getAvatarUrl(),
					activity.avatarView, activity.avatarOptions,
					activity.imageLoadListener);
		}
		activity.leftMenuFragment.refreshLoginState();
	}
}

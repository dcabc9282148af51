package com.obnolia.ibeacon.activities;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class SceneHandler extends Handler {
	/**
	 * Weak, so queued messages don't keep the activity alive; once it is collected, messages are
	 * dropped.
	 */
	private WeakReference<MySceneActivity> activityRef;

	public SceneHandler(MySceneActivity activity) {
		this.activityRef = new WeakReference<MySceneActivity>(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		if (activityRef.get() != null) {
			if (msg.what == 1) {
				activityRef.get().showLoadResult(msg.obj);
			}else if(msg.what == 3 || msg.what == 2) {
				activityRef.get().showResult(msg.obj);
			}
			if(msg.what == 4) {
				activityRef.get().completeProgress();
			}
		}

	}
}

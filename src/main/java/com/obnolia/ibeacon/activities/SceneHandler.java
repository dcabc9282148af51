/*
 * Routes messages for MySceneActivity by their what code: 1 passes obj to onScenesChanged, 2 and 3
 * pass it to onRequestFailed, and 4 calls showNoScene, while other codes are ignored. The activity
 * is held through a weak reference, so once it has been collected every message is dropped.
 */
package com.obnolia.ibeacon.activities;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class SceneHandler extends Handler {
	private WeakReference<MySceneActivity> activityRef;

	public SceneHandler(MySceneActivity activity) {
		this.activityRef = new WeakReference<MySceneActivity>(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		if (activityRef.get() != null) {
			if (msg.what == 1) {
				MySceneActivity.onScenesChanged(activityRef.get(), msg.obj);
			}else if(msg.what == 3 || msg.what == 2) {
				MySceneActivity.onRequestFailed(activityRef.get(), msg.obj);
			}
			if(msg.what == 4) {
				MySceneActivity.showNoScene(activityRef.get());
			}
		}

	}
}

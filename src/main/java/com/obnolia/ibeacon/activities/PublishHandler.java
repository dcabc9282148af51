/*
 * Handler that turns message codes into calls on the publish activity, running them on the
 * handler's thread. It keeps only a weak reference, so a queued message for an activity that has
 * been collected is logged and dropped. Codes 1 to 5 run the save, search, check, publish and
 * complete steps in that order, and 11 and 13 share showFailure, which receives the code along
 * with the message object.
 */
package com.obnolia.ibeacon.activities;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

final class PublishHandler extends Handler {
	private final WeakReference<PublishActivity> activityRef;

	public PublishHandler(final PublishActivity activity) {
		this.activityRef = new WeakReference<PublishActivity>(activity);
	}

	@Override
	public void handleMessage(final Message msg) {
		if (this.activityRef.get() == null) {
			Log.i(PublishActivity.TAG, "handleMessage activity is recycled");
			return;
		}
		switch (msg.what) {
		case 1:
			this.activityRef.get().startSaveStep();
			break;
		case 2:
			this.activityRef.get().startSearchStep();
			break;
		case 3:
			this.activityRef.get().startCheckStep();
			break;
		case 4:
			this.activityRef.get().startPublishStep();
			break;
		case 5:
			this.activityRef.get().completeSteps();
			break;
		case 6:
			this.activityRef.get().updateBitmapToView();
			break;
		case 7:
			this.activityRef.get().startPublishTask();
			break;
		case 11:
		case 13:
			this.activityRef.get().showFailure(msg.obj,
					msg.what);
			break;
		case 12:
			this.activityRef.get().onPublishSuccess();
			break;
		case 145:
			this.activityRef.get().onBeaconAvailable();
			break;
		default:
			break;
		}
	}
}

/*
 * Handles the scene activity's messages. Message 1 builds the scene arrays and scroll view, then
 * hides the button and loading view. Messages 2, 3 and 4 hide loading, show the button and pick an
 * error dialog. Message 16 refreshes credit and re-posts itself.
 */
package com.obnolia.ibeacon.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obnolia.ibeacon.utils.NetworkUtils;
import com.obnolia.ibeacon.utils.UiUtils;

final class SceneHandler2 extends Handler {
	final SceneActivityNew activity;

	SceneHandler2(SceneActivityNew activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			SceneActivityNew.initSceneArrays(activity);
			SceneActivityNew.initHsv(activity);
			activity.button.setVisibility(View.GONE);
			activity.loadingView.setVisibility(View.GONE);
		} else if (msg.what == 3 || msg.what == 2 || msg.what == 4) {
			activity.loadingView.setVisibility(View.GONE);
			activity.button.setVisibility(View.VISIBLE);
			// The dialog is chosen in this order: non-empty obj text, then no network, then, for
			// what 3 only, arg1 2 or arg2 1. For example, what 2 with empty obj on a live network
			// shows nothing.
			if (msg.obj != null && msg.obj.toString().length() > 0) {
				UiUtils.showMessageDialog(activity,msg.obj.toString());
			} else if (NetworkUtils.getNetworkType(activity
					.getApplicationContext()) == 0) {
				UiUtils.showMessageDialog(activity,"未连接网络");
			} else if (msg.what == 3) {
				if (msg.arg1 == 2) {
					UiUtils.showMessageDialog(activity,"连接服务器错误");
				} else if (msg.arg2 == 1) {
					UiUtils.showMessageDialog(activity,"连接超时");
				}
			}
		} else if (msg.what == 16) {
			// The loop keeps running until message 16 is removed from this handler.
			SceneActivityNew.refreshCreditAuto(activity);
			// repeats every minute
			this.sendEmptyMessageDelayed(16, 1 * 60 * 1000);
		}
	}

}

/*
 * Handles the templet activity's messages. Message 1 fills the switch view data. Messages 2, 3 and
 * 4 hide loading, show the action button and pick an error dialog; other values are ignored.
 */
package com.obnolia.ibeacon.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obnolia.ibeacon.utils.NetworkUtils;
import com.obnolia.ibeacon.utils.UiUtils;

final class TempletHandler extends Handler {
	final TempletActivity activity;

	TempletHandler(TempletActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			TempletActivity.initMySwitchViewData(activity);
		} else if (msg.what == 2 || msg.what == 3 || msg.what == 4) {
			activity.loadingView.setVisibility(View.GONE);
			activity.actionButton.setVisibility(View.VISIBLE);
			// The dialog is chosen in this order: non-empty obj text, then no network (type 0),
			// then, for what 2 only, arg1 2 for a server error or arg1 1 for a timeout. For
			// example, what 3 with empty obj on a live network shows nothing.
			if (msg.obj != null && msg.obj.toString().length() > 0) {
				UiUtils.showMessageDialog(activity, msg.obj.toString());
			} else if (NetworkUtils.getNetworkType(activity
					.getApplicationContext()) == 0) {
				UiUtils.showMessageDialog(activity, "请先连接网络");
			} else if (msg.what == 2) {
				if (msg.arg1 == 2) {
					UiUtils.showMessageDialog(activity, "连接服务器错误");
				} else if (msg.arg1 == 1) {
					UiUtils.showMessageDialog(activity, "连接超时");
				}
			}
		}
	}
}

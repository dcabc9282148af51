/*
 * Only for what 1: hides the loading view and shows msg.obj as a dialog. msg.obj must be non-null
 * for what 1 because toString is called on it directly.
 */
package com.obnolia.ibeacon.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obnolia.ibeacon.utils.UiUtils;

final class UpdateNickHandler extends Handler {
		final UpdateNickActivity activity;
		UpdateNickHandler(UpdateNickActivity activity){
			super();
			this.activity = activity;
		}
		@Override
		public void handleMessage(final Message msg) {
			if (msg.what == 1) {
				activity.loadingView.setVisibility(View.GONE);
				UiUtils.showMessageDialog(activity,msg.obj.toString());
			}
		}
	}

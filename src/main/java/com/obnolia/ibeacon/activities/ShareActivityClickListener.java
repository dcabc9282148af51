/*
 * Handles two view ids on the share screen and ignores all others. Back opens MySceneActivity and
 * clears the app session. The secondary layout id shows secondaryLayout and hides actionLayout.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.view.View;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;

final class ShareActivityClickListener implements View.OnClickListener {
	final ShareActivity activity;

	private ShareActivityClickListener(final ShareActivity activity) {
		super();
		this.activity = activity;
	}
	/**
	 * The marker is not stored; construction goes through the private constructor.
	 */
	ShareActivityClickListener(ShareActivity activity,byte marker){
		this(activity);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_index_button:
			Intent intent1 = new Intent(activity, MySceneActivity.class);
			activity.startActivity(intent1);
			// startActivity only queues the launch, so the session is cleared before the new
			// screen runs.
			UILApplication.clearSession();
			break;
		case R.id.share_type_secondary_layout:
			activity.secondaryLayout.setVisibility(View.VISIBLE);
			activity.actionLayout.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

}

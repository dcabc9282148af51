/*
 * Starts SceneActivityNew on click, finishes the guide activity and marks isGuided=true in
 * preferences. Calling finish() first is harmless, because it only requests closing and the
 * activity can still serve as the context.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.view.View;

import com.obnolia.ibeacon.utils.PrefsUtils;

final class GuideProceedListener implements View.OnClickListener {
	final GuideActivity activity;
	
	GuideProceedListener(GuideActivity activity) {
		this.activity = activity;
	}	

	public final void onClick(View paramView) {
		Intent localIntent = new Intent();
		localIntent.setClass(activity, SceneActivityNew.class);
		activity.startActivity(localIntent);
		activity.finish();
		PrefsUtils.putBoolean(activity, "isGuided", true);// 标志程序已经运行过引导页面
	}
}

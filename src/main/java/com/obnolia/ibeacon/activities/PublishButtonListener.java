/*
 * On click, opens PublishActivity with hasData=false after marking the template's data as prepared
 * and closing its editor. When the template is already published, it sends message 14 to the
 * template's handler instead.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.view.View;

final class PublishButtonListener implements View.OnClickListener {
	final AttentionTemplate02 activity;
	
	PublishButtonListener(AttentionTemplate02 template) {
		this.activity = template;
	}
	
	@Override
	public void onClick(View v) {
		// The click goes ahead only if all data is set or the data was saved; when both are false
		// it does nothing.
		if (!activity.isAllDataSet())
			if (!activity.dataSaved)
				return;
		if (!activity.published) {
			activity.dataPrepared = true;
			activity.onEditClosed();
			Intent localIntent = new Intent(activity.getApplicationContext(), PublishActivity.class);
			localIntent.putExtra("hasData", false);
			activity.startActivity(localIntent);
		}
		else {
			activity.resultHandler.sendEmptyMessage(14);
		}
	}

}

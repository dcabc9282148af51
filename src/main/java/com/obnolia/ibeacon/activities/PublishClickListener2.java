/*
 * Publish button handler for template 04 that acts only when every field is set or the data was
 * already saved. Before the first publish it marks the data prepared, closes editing and opens
 * PublishActivity with hasData false; once published it posts message 14 to the template's
 * resultHandler instead.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.view.View;

final class PublishClickListener2 implements View.OnClickListener {
	final AttentionTemplate04 template;

	PublishClickListener2(final AttentionTemplate04 template) {
		this.template = template;
	}

	@Override
	public void onClick(final View v) {
		if (this.template.isAllDataSet() || this.template.dataSaved) {

			if (!this.template.published) {
				this.template.dataPrepared = true;
				this.template.onEditClosed();
				final Intent intent = new Intent(this.template
						.getApplicationContext(), PublishActivity.class);
				intent.putExtra("hasData", false);
				this.template.startActivity(intent);
			} else {
				this.template.resultHandler.sendEmptyMessage(14);
			}
		}
	}
}

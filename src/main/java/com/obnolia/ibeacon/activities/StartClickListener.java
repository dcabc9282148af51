/*
 * Click handler that closes editing on the custom poster template, but only when its data was
 * saved or every field is set.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class StartClickListener implements View.OnClickListener {
	final PosterTemplateCustom template;

	StartClickListener(final PosterTemplateCustom template) {
		this.template = template;
	}

	@Override
	public void onClick(final View v) {
		if (this.template.dataSaved || this.template.isAllDataSet()) {
			this.template.onEditClosed();
		}
	}
}

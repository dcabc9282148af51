/*
 * Click handler that closes the custom poster template screen by calling its finishCurrentActivity
 * with a null argument.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
	final PosterTemplateCustom template;

	BackClickListener2(final PosterTemplateCustom template) {
		this.template = template;
	}

	@Override
	public void onClick(final View v) {
		this.template.finishCurrentActivity(null);
	}
}

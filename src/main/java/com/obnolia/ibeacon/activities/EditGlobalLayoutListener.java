/*
 * Closes the FeedbackActivity_Edit menu on every global layout pass of the observed view tree,
 * logging each pass first.
 */
package com.obnolia.ibeacon.activities;

import android.util.Log;
import android.view.ViewTreeObserver;

final class EditGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final FeedbackActivity_Edit edit;

	EditGlobalLayoutListener(FeedbackActivity_Edit edit)
	{
		this.edit = edit;
	}

	@Override
	public final void onGlobalLayout()
	{
		Log.i(FeedbackActivity_Edit.TAG, "onGlobalLayout");
		this.edit.closeMenu();
	}
}

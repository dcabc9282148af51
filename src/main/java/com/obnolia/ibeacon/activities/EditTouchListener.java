/*
 * Closes the FeedbackActivity_Edit menu whenever the view it is attached to is touched.
 */
package com.obnolia.ibeacon.activities;

import android.view.MotionEvent;
import android.view.View;

final class EditTouchListener
	implements
		View.OnTouchListener
{
	final FeedbackActivity_Edit edit;

	EditTouchListener(FeedbackActivity_Edit edit)
	{
		this.edit = edit;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		edit.closeMenu();
		// Returning false leaves the event unconsumed, so the view still handles the touch
		// normally.
		return false;
	}
}

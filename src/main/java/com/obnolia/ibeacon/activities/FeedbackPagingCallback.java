/*
 * Maps the two actions of a TwoActionListener onto FeedbackActivity paging: onOpen reloads the
 * first page and onClose fetches the next one.
 */
package com.obnolia.ibeacon.activities;

import com.obnolia.ibeacon.ui.TwoActionListener;

@SuppressWarnings("rawtypes")
final class FeedbackPagingCallback implements TwoActionListener
{
	final FeedbackActivity activity;

	FeedbackPagingCallback(FeedbackActivity paramFeedbackActivity)
	{
		this.activity = paramFeedbackActivity;
	}

	@Override
	public final void onOpen()
	{
		this.activity.loadFirstPage();
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onClose()
	{
		// Only a positive nextPage starts a FeedbackPageTask; at 0 or below nothing is requested.
		if (this.activity.nextPage > 0)
			new FeedbackPageTask(this.activity).execute(new String[] { "" });
	}
}

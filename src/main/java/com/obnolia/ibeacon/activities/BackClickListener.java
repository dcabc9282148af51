/*
 * Click listener that passes the clicked view to finishCurrentActivity on the AttentionTemplate02
 * instance it was built with.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class BackClickListener
    implements android.view.View.OnClickListener
{

    BackClickListener(AttentionTemplate02 attentiontemplate02)
    {
        activity=attentiontemplate02;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finishCurrentActivity(view);
    }
    	final AttentionTemplate02 activity;
}

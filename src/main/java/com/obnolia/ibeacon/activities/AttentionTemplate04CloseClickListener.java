/*
 * Closes the AttentionTemplate04 screen on click by calling finishCurrentActivity(null) on the
 * template given at construction.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class AttentionTemplate04CloseClickListener
    implements android.view.View.OnClickListener
{

    final AttentionTemplate04 template;

    AttentionTemplate04CloseClickListener(AttentionTemplate04 attentiontemplate04)
    {
        template = attentiontemplate04;
    }

    @Override
    public final void onClick(View view)
    {
        template.finishCurrentActivity(null);
    }
}

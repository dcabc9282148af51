/*
 * Closes the PosterTemplate04 screen on click by calling finishCurrentActivity(null) on the stored
 * template.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class PosterTemplate04CloseClickListener
    implements android.view.View.OnClickListener
{

    final PosterTemplate04 template;

    PosterTemplate04CloseClickListener(PosterTemplate04 postertemplate04)
    {
        template = postertemplate04;
    }

    @Override
    public final void onClick(View view)
    {
        template.finishCurrentActivity(null);
    }
}

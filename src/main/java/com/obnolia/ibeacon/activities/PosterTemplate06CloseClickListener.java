/*
 * Closes the PosterTemplate06 screen on click by calling finishCurrentActivity(null) on the stored
 * template.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class PosterTemplate06CloseClickListener
    implements android.view.View.OnClickListener
{

    final PosterTemplate06 template;

    PosterTemplate06CloseClickListener(PosterTemplate06 postertemplate06)
    {
        template = postertemplate06;
    }

    @Override
    public final void onClick(View view)
    {
        template.finishCurrentActivity(null);
    }
}

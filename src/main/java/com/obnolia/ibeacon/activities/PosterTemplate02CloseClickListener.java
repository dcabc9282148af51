/*
 * Closes the PosterTemplate02 screen on click by calling finishCurrentActivity(null) on the stored
 * template.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class PosterTemplate02CloseClickListener
    implements android.view.View.OnClickListener
{

    final PosterTemplate02 template;

    PosterTemplate02CloseClickListener(PosterTemplate02 postertemplate02)
    {
        template = postertemplate02;
    }

    @Override
    public final void onClick(View view)
    {
        template.finishCurrentActivity(null);
    }
}

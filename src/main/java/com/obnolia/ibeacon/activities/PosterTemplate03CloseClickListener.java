/*
 * Closes the PosterTemplate03 screen on click by calling finishCurrentActivity(null) on the stored
 * template.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class PosterTemplate03CloseClickListener
    implements android.view.View.OnClickListener
{

    final PosterTemplate03 template;

    PosterTemplate03CloseClickListener(PosterTemplate03 postertemplate03)
    {
        template = postertemplate03;
    }

    @Override
    public final void onClick(View view)
    {
        template.finishCurrentActivity(null);
    }
}

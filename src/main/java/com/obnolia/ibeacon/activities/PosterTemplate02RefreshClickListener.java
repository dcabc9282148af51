package com.obnolia.ibeacon.activities;

import android.view.View;

final class PosterTemplate02RefreshClickListener
    implements android.view.View.OnClickListener
{

    final PosterTemplate02 template;

    PosterTemplate02RefreshClickListener(PosterTemplate02 postertemplate02)
    {
        template = postertemplate02;
    }

    @Override
    public final void onClick(View view)
    {
        // Editing is closed only when the data is saved or isAllDataSet() passes; otherwise the
        // click does nothing.
        if (template.dataSaved || template.isAllDataSet())
        {
            template.onEditClosed();
            return;
        } else
        {
            return;
        }
    }
}

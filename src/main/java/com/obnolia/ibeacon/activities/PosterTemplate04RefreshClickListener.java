package com.obnolia.ibeacon.activities;

import android.view.View;

final class PosterTemplate04RefreshClickListener
    implements android.view.View.OnClickListener
{

    final PosterTemplate04 template;

    PosterTemplate04RefreshClickListener(PosterTemplate04 postertemplate04)
    {
        template = postertemplate04;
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

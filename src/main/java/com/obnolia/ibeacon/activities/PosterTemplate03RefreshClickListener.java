package com.obnolia.ibeacon.activities;

import android.view.View;

final class PosterTemplate03RefreshClickListener
    implements android.view.View.OnClickListener
{

    final PosterTemplate03 template;

    PosterTemplate03RefreshClickListener(PosterTemplate03 postertemplate03)
    {
        template = postertemplate03;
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

/*
 * Handles the PosterTemplate03 publish button. When isAllDataSet() passes or the data is saved, an
 * unpublished poster is marked dataPrepared, editing is closed and PublishActivity starts with
 * "hasData" false. An already published poster instead sends message 14 to resultHandler. In every
 * other case the click does nothing.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.view.View;

final class PosterTemplate03PublishClickListener
    implements android.view.View.OnClickListener
{

    final PosterTemplate03 template;

    PosterTemplate03PublishClickListener(PosterTemplate03 postertemplate03)
    {
        template = postertemplate03;
    }

    @Override
    public final void onClick(View view)
    {
        // isAllDataSet() is evaluated first, so it runs even when the data is already saved.
        if (template.isAllDataSet() || template.dataSaved)
        {
            if (!template.published)
            {
                template.dataPrepared = true;
                template.onEditClosed();
                PosterTemplate03 postertemplate03 = template;
                // The intent uses the application context, but the activity is started from the
                // template.
                Intent intent = new Intent(template.getApplicationContext(), PublishActivity.class);
                intent.putExtra("hasData", false);
                postertemplate03.startActivity(intent);
                return;
            } else
            {
                template.resultHandler.sendEmptyMessage(14);
                return;
            }
        } else
        {
            return;
        }
    }
}

/*
 * Handles the PosterTemplate04 publish button. When isAllDataSet() passes or the data is saved, an
 * unpublished poster is marked dataPrepared, editing is closed and PublishActivity starts with
 * "hasData" false. An already published poster instead sends message 14 to resultHandler. In every
 * other case the click does nothing.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.view.View;

final class PosterTemplate04PublishClickListener
    implements android.view.View.OnClickListener
{

    final PosterTemplate04 template;

    PosterTemplate04PublishClickListener(PosterTemplate04 postertemplate04)
    {
        template = postertemplate04;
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
                PosterTemplate04 postertemplate04 = template;
                // The intent uses the application context, but the activity is started from the
                // template.
                Intent intent = new Intent(template.getApplicationContext(), PublishActivity.class);
                intent.putExtra("hasData", false);
                postertemplate04.startActivity(intent);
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

/*
 * Handles the PosterTemplate02 publish button. When the data is saved or isAllDataSet() passes, an
 * unpublished poster is marked dataPrepared, editing is closed and PublishActivity starts with
 * "hasData" false. An already published poster instead sends message 14 to the template's
 * resultHandler. In every other case the click does nothing.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.view.View;

final class PosterTemplate02PublishClickListener
    implements android.view.View.OnClickListener
{

    final PosterTemplate02 template;

    PosterTemplate02PublishClickListener(PosterTemplate02 postertemplate02)
    {
        template = postertemplate02;
    }

    @Override
    public final void onClick(View view)
    {
        // dataSaved is tested first, so isAllDataSet() is skipped once the data is saved.
        if (template.dataSaved || template.isAllDataSet())
        {
            if (!template.published)
            {
                template.dataPrepared = true;
                template.onEditClosed();
                PosterTemplate02 postertemplate02 = template;
                // The intent is built from the application context but started from the template
                // activity.
                Intent intent = new Intent(template.getApplicationContext(), PublishActivity.class);
                intent.putExtra("hasData", false);
                postertemplate02.startActivity(intent);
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

/*
 * Publish click handler for PosterTemplate06 that does nothing until the data is saved or
 * complete. An unpublished poster is then marked dataPrepared, its editing is closed, and
 * PublishActivity opens with hasData false. An already published poster instead gets an empty
 * message 14 posted to the template's resultHandler.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.view.View;

final class Template06PublishListener implements View.OnClickListener {
    final PosterTemplate06 template;

    Template06PublishListener(PosterTemplate06 posterTemplate06) {
        template = posterTemplate06;
    }

    @Override
    public final void onClick(View view) {
        if (template.dataSaved || template.isAllDataSet())
            if (!template.published) {
                template.dataPrepared = true;
                template.onEditClosed();
                Intent intent = new Intent(template.getApplicationContext(), PublishActivity.class);
                intent.putExtra("hasData", false);
                template.startActivity(intent);
            } else {
                template.resultHandler.sendEmptyMessage(14);
            }
    }

}

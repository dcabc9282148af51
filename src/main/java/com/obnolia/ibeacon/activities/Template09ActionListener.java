/*
 * Close-edit click handler for PosterTemplate09; it calls onEditClosed only after dataSaved is
 * true or isAllDataSet reports every field filled.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class Template09ActionListener implements View.OnClickListener {
    final PosterTemplate09 template;

    Template09ActionListener(PosterTemplate09 posterTemplate09) {
        template = posterTemplate09;
    }

    @Override
    public final void onClick(View view) {
        if (template.dataSaved || template.isAllDataSet())
            template.onEditClosed();
    }

}

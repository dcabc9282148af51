/*
 * Close-edit click handler for PosterTemplate06; it calls onEditClosed only when the data is
 * already saved or isAllDataSet reports every field filled.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class Template06ActionListener implements View.OnClickListener {
    final PosterTemplate06 template;

    Template06ActionListener(PosterTemplate06 posterTemplate06) {
        template = posterTemplate06;
    }

    @Override
    public final void onClick(View view) {
        if (template.dataSaved || template.isAllDataSet())
            template.onEditClosed();
    }

}

/*
 * Close-edit click handler for PosterTemplate08; onEditClosed runs only when data is saved or
 * isAllDataSet confirms all fields are set.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class Template08ActionListener implements View.OnClickListener {
    final PosterTemplate08 template;

    Template08ActionListener(PosterTemplate08 posterTemplate08) {
        template = posterTemplate08;
    }

    @Override
    public final void onClick(View view) {
        if (template.dataSaved || template.isAllDataSet())
            template.onEditClosed();
    }

}

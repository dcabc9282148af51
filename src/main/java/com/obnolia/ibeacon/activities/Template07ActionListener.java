/*
 * Close-edit click handler for PosterTemplate07; it runs onEditClosed only once dataSaved is true
 * or isAllDataSet confirms every field is filled.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class Template07ActionListener implements View.OnClickListener {
    final PosterTemplate07 template;

    Template07ActionListener(PosterTemplate07 posterTemplate07) {
        template = posterTemplate07;
    }

    @Override
    public final void onClick(View view) {
        if (template.dataSaved || template.isAllDataSet())
            template.onEditClosed();
    }

}

/*
 * Click handler that closes the AttentionTemplate01 editor, but only once its data is saved or
 * every field reports as set.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class AttentionClickListener implements View.OnClickListener {
    final AttentionTemplate01 template;

    AttentionClickListener(AttentionTemplate01 attentiontemplate01) {
        this.template = attentiontemplate01;
    }

    @Override
    public final void onClick(View view) {
        if (template.dataSaved || template.isAllDataSet())
            template.onEditClosed();
    }
}

/*
 * Close button handler that finishes the PosterTemplate08 screen through finishCurrentActivity,
 * passing null.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class Template08CloseListener implements View.OnClickListener {
    final PosterTemplate08 template;

    Template08CloseListener(PosterTemplate08 template) {
        this.template = template;
    }

    @Override
    public void onClick(View v) {
        template.finishCurrentActivity(null);
    }
}

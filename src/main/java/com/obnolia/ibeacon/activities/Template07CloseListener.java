/*
 * Close button handler that ends the PosterTemplate07 screen by calling finishCurrentActivity with
 * null.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class Template07CloseListener implements View.OnClickListener {
    final PosterTemplate07 template;

    Template07CloseListener(PosterTemplate07 template) {
        this.template = template;
    }

    @Override
    public void onClick(View v) {
        template.finishCurrentActivity(null);
    }
}

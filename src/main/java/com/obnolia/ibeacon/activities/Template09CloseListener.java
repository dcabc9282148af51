/*
 * Close button handler that ends the PosterTemplate09 screen via finishCurrentActivity with a null
 * argument.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class Template09CloseListener implements View.OnClickListener {
    final PosterTemplate09 template;

    Template09CloseListener(PosterTemplate09 template) {
        this.template = template;
    }

    @Override
    public void onClick(View v) {
        template.finishCurrentActivity(null);
    }
}

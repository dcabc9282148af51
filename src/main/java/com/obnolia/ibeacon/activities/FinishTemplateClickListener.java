/*
 * Passes a view click to AttentionTemplate01.finishCurrentActivity, sending null instead of the
 * clicked view.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class FinishTemplateClickListener implements View.OnClickListener {
    final AttentionTemplate01 template;
    
    FinishTemplateClickListener(AttentionTemplate01 template) {
        super();
        this.template = template;
    }

    @Override
    public final void onClick(View view) {
        this.template.finishCurrentActivity(null);
    }
}

/*
 * Click handler that closes editing on NameCardActivity08 only when the card is already saved or
 * isAllDataSet returns true; otherwise the click does nothing.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class NameCard08ActionClickListener implements View.OnClickListener{
    final NameCardActivity08 activity;

    NameCard08ActionClickListener(NameCardActivity08 activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v){
        if (activity.dataSaved || activity.isAllDataSet()) {
            activity.onEditClosed();
        }
    }
}

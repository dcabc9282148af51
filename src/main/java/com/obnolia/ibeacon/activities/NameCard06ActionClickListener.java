/*
 * Click handler that closes editing on NameCardActivity06 only when the card is already saved or
 * isAllDataSet returns true; otherwise the click does nothing.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class NameCard06ActionClickListener implements View.OnClickListener{
    final NameCardActivity06 activity;

    NameCard06ActionClickListener(NameCardActivity06 activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v){
        if (activity.dataSaved || activity.isAllDataSet()) {
            activity.onEditClosed();
        }
    }
}

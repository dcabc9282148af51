/*
 * Click handler that ends NameCardActivity08 through finishCurrentActivity with a null argument,
 * whichever view was clicked.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class NameCard08CloseClickListener implements View.OnClickListener{
    final NameCardActivity08 activity;

    NameCard08CloseClickListener(NameCardActivity08 activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v){
        activity.finishCurrentActivity(null);
    }
}

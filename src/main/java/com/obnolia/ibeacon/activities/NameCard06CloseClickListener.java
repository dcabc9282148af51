/*
 * Click handler that ends NameCardActivity06 through finishCurrentActivity with a null argument,
 * whichever view was clicked.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class NameCard06CloseClickListener implements View.OnClickListener{
    final NameCardActivity06 activity;

    NameCard06CloseClickListener(NameCardActivity06 activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v){
        activity.finishCurrentActivity(null);
    }
}

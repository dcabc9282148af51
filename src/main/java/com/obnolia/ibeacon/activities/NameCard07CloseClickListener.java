/*
 * Click handler that ends NameCardActivity07 through finishCurrentActivity with a null argument,
 * whichever view was clicked.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class NameCard07CloseClickListener implements View.OnClickListener{
    final NameCardActivity07 activity;

    NameCard07CloseClickListener(NameCardActivity07 activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v){
        activity.finishCurrentActivity(null);
    }
}

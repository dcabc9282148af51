/*
 * Click handler that ends NameCardActivity05 through finishCurrentActivity with a null argument,
 * whichever view was clicked.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class NameCard05CloseClickListener implements View.OnClickListener{
    final NameCardActivity05 activity;

    NameCard05CloseClickListener(NameCardActivity05 activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v){
        activity.finishCurrentActivity(null);
    }
}

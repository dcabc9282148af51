/*
 * Runs the owner's layout setup after a global layout pass, then unregisters itself so the setup
 * happens only once.
 */
package com.obnolia.ibeacon.ui;

import android.view.ViewTreeObserver;

final class NewEditLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NewEditView owner;

    NewEditLayoutListener(NewEditView owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        NewEditView.initLayout(this.owner);
        this.owner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}

/*
 * Any click, whatever its view, ends editing on the owner by calling its finishEditing.
 */
package com.obnolia.ibeacon.ui;

import android.view.View;

final class NewEditSearchClickListener implements View.OnClickListener {
    final NewEditView owner;

    NewEditSearchClickListener(NewEditView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.finishEditing();
    }
}

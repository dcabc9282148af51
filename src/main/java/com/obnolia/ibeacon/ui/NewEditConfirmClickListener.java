/*
 * On click, reports the owner to its edit listener when one is set, then starts editing on the
 * owner in either case.
 */
package com.obnolia.ibeacon.ui;

import android.view.View;

final class NewEditConfirmClickListener implements View.OnClickListener {
    final NewEditView owner;

    NewEditConfirmClickListener(NewEditView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if(this.owner.editListener != null) {
            this.owner.editListener.onEditViewSelected(this.owner);
        }

        this.owner.beginEdit();
    }
}

/*
 * On click, shows the owner's picker and sets its button labels: the rescan wording when the field
 * holds text that is neither its default nor empty, and the first-scan wording otherwise.
 */
package com.obnolia.ibeacon.ui;

import android.view.View;

final class MyUriEditClickListener implements View.OnClickListener {
    final MyUriEditView owner;

    MyUriEditClickListener(MyUriEditView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.picker.show();
        if(!this.owner.getText().toString().equals(this.owner.defaultText) && !this.owner.getText().toString().equals("")) {
            this.owner.picker.setRescanLabels();
        } else {
            this.owner.picker.setScanLabels();
        }

    }
}

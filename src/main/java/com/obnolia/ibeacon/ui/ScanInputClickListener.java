package com.obnolia.ibeacon.ui;

import android.view.View;

final class ScanInputClickListener implements View.OnClickListener {
    final ScanInputDialog dialog;

    ScanInputClickListener(ScanInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // Cancelling before dispatch means the dialog is already dismissed when a callback runs.
        // Callbacks receive null.
        this.dialog.cancel();
        switch(id) {
        case 2131427702:
            if(this.dialog.callback != null) {
                this.dialog.callback.getToQr(null);
            }
            break;
        case 2131427703:
            if(this.dialog.callback != null) {
                this.dialog.callback.getToInput(null);
            }
            break;
        default:
            break;
        }

    }
}

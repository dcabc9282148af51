/*
 * Closes the dialog on any click. The scan and text buttons then call their callback method with
 * null when a callback is set, while cancel only closes.
 */
package com.obnolia.ibeacon.ui;

import android.view.View;
import com.obnolia.ibeacon.R;

final class ScanInputClickListener implements View.OnClickListener {
    final ScanInputDialog dialog;

    ScanInputClickListener(ScanInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // Closing comes first, so the dialog is already cancelled when the callback runs.
        this.dialog.cancel();
        switch(id) {
        case R.id.dialog_qr:
            if(this.dialog.callback != null) {
                this.dialog.callback.getToQr(null);
            }
            break;
        case R.id.dialog_text:
            if(this.dialog.callback != null) {
                this.dialog.callback.getToInput(null);
            }
            break;
        default:
            break;
        }

    }
}

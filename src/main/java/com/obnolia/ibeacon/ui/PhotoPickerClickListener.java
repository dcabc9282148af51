package com.obnolia.ibeacon.ui;

import android.util.Log;
import android.view.View;

final class PhotoPickerClickListener implements View.OnClickListener {
    final PhotoPickerDialog dialog;

    PhotoPickerClickListener(PhotoPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Every button, known or not, cancels the dialog afterwards. Only the cancel button hides
        // the filter container, and the callbacks are passed null.
        switch (view.getId()) {
        case 2131427699:
            if (this.dialog.callback != null) {
                this.dialog.callback.getCamera(null);
            }
            break;
        case 2131427700:
            Log.i("devuser", "dialog_photo");
            if (this.dialog.callback != null) {
                this.dialog.callback.getPhoto(null);
            }
            break;
        case 2131427701:
            this.dialog.filterContainer.hideContainer();
            break;
        default:
            break;
        }

        this.dialog.cancel();
    }
}

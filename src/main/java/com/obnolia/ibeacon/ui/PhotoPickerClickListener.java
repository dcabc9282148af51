/*
 * Handles the photo dialog's buttons: camera and photo call the dialog's callback with null when
 * one is set, and cancel hides the filter container.
 */
package com.obnolia.ibeacon.ui;

import android.util.Log;
import android.view.View;
import com.obnolia.ibeacon.R;

final class PhotoPickerClickListener implements View.OnClickListener {
    final PhotoPickerDialog dialog;

    PhotoPickerClickListener(PhotoPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
        case R.id.dialog_camera:
            if (this.dialog.callback != null) {
                this.dialog.callback.getCamera(null);
            }
            break;
        case R.id.dialog_photo:
            Log.i("devuser", "dialog_photo");
            if (this.dialog.callback != null) {
                this.dialog.callback.getPhoto(null);
            }
            break;
        case R.id.dialog_cancel:
            this.dialog.filterContainer.hideContainer();
            break;
        default:
            break;
        }

        // Runs after every branch, unknown ids included, so any click closes the dialog.
        this.dialog.cancel();
    }
}

/*
 * A styled AlertDialog whose camera, photo and cancel buttons share one click listener, which
 * reads the callback and filter container set here. The buttons are looked up and wired only in
 * onCreate, which the platform runs when the dialog is first shown.
 */
package com.obnolia.ibeacon.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obnolia.ibeacon.listeners.ImageActionListener;
import com.obnolia.ibeacon.R;

public final class PhotoPickerDialog extends AlertDialog {
    private Button cameraButton;
    /**
     * Built by the field initialiser, before the constructor body runs, and shared by all three
     * buttons.
     */
    private View.OnClickListener clickListener = new PhotoPickerClickListener(this);
    private Context context;
    ImageActionListener callback;
    AllFilterImageContainer filterContainer;
    private Button photoButton;
    private Button cancelButton;

    public PhotoPickerDialog(Context context) {
        super(context, R.style.PickerDialog);
        this.context = context;
    }

    public final void setCallback(ImageActionListener callback) {
        this.callback = callback;
    }

    public final void setFilterContainer(AllFilterImageContainer ffilterContainer) {
        this.filterContainer = ffilterContainer;
    }
    
    @Override
    public final void onBackPressed() {
        this.cancel();
        // Requires setFilterContainer to have been called first; back both closes the dialog and
        // hides the container.
        this.filterContainer.hideContainer();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_layout);
        this.cameraButton = (Button)this.findViewById(R.id.dialog_camera);
        this.photoButton = (Button)this.findViewById(R.id.dialog_photo);
        this.cancelButton = (Button)this.findViewById(R.id.dialog_cancel);
        this.cameraButton.setOnClickListener(this.clickListener);
        this.photoButton.setOnClickListener(this.clickListener);
        this.cancelButton.setOnClickListener(this.clickListener);
    }
}

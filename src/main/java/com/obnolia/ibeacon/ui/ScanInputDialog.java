/*
 * A styled AlertDialog with scan, text and cancel buttons that share one click listener, which
 * calls the QR callback held here. The label setters use button fields that are assigned only in
 * onCreate, which runs on first show, so call them only after the dialog has been shown.
 */
package com.obnolia.ibeacon.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obnolia.ibeacon.listeners.QrActionListener;
import com.obnolia.ibeacon.R;

public final class ScanInputDialog extends AlertDialog {
    private Button textButton;
    QrActionListener callback;
    private Context context;
    private Button cancelButton;
    private View.OnClickListener clickListener = new ScanInputClickListener(this);
    private Button scanButton;

    public ScanInputDialog(Context context) {
        super(context, R.style.PickerDialog);
        this.context = context;
    }

    public final void setScanLabels() {
        // First-entry wording: scan input and text input.
        this.scanButton.setText("扫码输入");
        this.textButton.setText("文本输入");
    }

    public final void setCallback(QrActionListener callback) {
        this.callback = callback;
    }

    public final void setRescanLabels() {
        // Re-entry wording: scan again and edit the text.
        this.scanButton.setText("重新扫码");
        this.textButton.setText("文本编辑");
    }

    @Override
    public final void onBackPressed() {
        // Back just closes the dialog, with no other clean-up.
        this.cancel();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_uri_layout);
        this.scanButton = (Button)this.findViewById(R.id.dialog_qr);
        this.textButton = (Button)this.findViewById(R.id.dialog_text);
        this.cancelButton = (Button)this.findViewById(R.id.dialog_cancel);
        this.scanButton.setOnClickListener(this.clickListener);
        this.textButton.setOnClickListener(this.clickListener);
        this.cancelButton.setOnClickListener(this.clickListener);
    }

}

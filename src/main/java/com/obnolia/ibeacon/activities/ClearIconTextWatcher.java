/*
 * Shows the given icon while the watched text has content and hides it when the text is empty. The
 * check runs on every change, so pasting or clearing the whole text is handled the same way as
 * typing.
 */
package com.obnolia.ibeacon.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

final class ClearIconTextWatcher implements TextWatcher {
    private ImageView imageView;
    final ChangePwdActivity activity;

    public ClearIconTextWatcher(ChangePwdActivity activity, ImageView imageView) {
        super();

        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        if(text.length() > 0) {
            this.imageView.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE, rather than GONE, keeps the icon's space, so the layout does not shift as
            // text is typed or cleared.
            this.imageView.setVisibility(View.INVISIBLE);
        }
    }
}

/*
 * Mirrors every text change into the owner by setting its text and empty flag. After each change
 * it writes a count to the owner's counter view: the GBK byte length divided by bytesPerUnit,
 * shown alone or as (count/max).
 */
package com.obnolia.ibeacon.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.io.UnsupportedEncodingException;

final class NewEditTextWatcher implements TextWatcher {
    final NewEditView owner;

    NewEditTextWatcher(NewEditView owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // length counted in GBK bytes per unit, falling back to the char count
        float count;
        try {
            // E.g. 5 bytes with bytesPerUnit 2 give 2.5.
            count = editable.toString().getBytes("GBK").length * 1.0F / this.owner.bytesPerUnit;
        } catch (UnsupportedEncodingException e) {
            count = (float)editable.length();
            e.printStackTrace();
        }

        String countText;
        // A fraction below one half is dropped: 3.0 shows as 3 and 2.4 as 2, but 2.5 shows as 2.5.
        if(0.5F + count < (int)count + 1) {
            countText = "" + (int)count;
        } else {
            countText = String.valueOf(count);
        }

        if(!this.owner.showCountOnly) {
            this.owner.counterView.setText("(" + countText + "/" + this.owner.maxCount + ")");
        } else {
            this.owner.counterView.setText(countText);
        }

    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        this.owner.setText(sequence);
        // An empty or null sequence sets textEmpty.
        if(!TextUtils.isEmpty(sequence)) {
            this.owner.textEmpty = false;
        } else {
            this.owner.textEmpty = true;
        }

    }
}

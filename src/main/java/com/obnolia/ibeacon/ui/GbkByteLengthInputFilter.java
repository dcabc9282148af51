/*
 * Encodes the current text, the replaced span and the incoming text in GBK, works out the bytes
 * left, and then accepts the input whole, keeps a prefix of it, or drops it.
 */
package com.obnolia.ibeacon.ui;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits the text to a maximum number of GBK-encoded bytes.
 */
final class GbkByteLengthInputFilter implements InputFilter {
    private int maxBytes;
    final NewEditView owner;

    public GbkByteLengthInputFilter(NewEditView owner, int bytesPerChar, int maxChars) {
        this.owner = owner;
        // The budget is the product of the two arguments, so 2 bytes per char and 20 chars give 40
        // bytes.
        this.maxBytes = maxChars * bytesPerChar;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence result = "";

        try {
            int destBytes = dest.toString().getBytes("GBK").length;
            int sourceBytes = source.subSequence(start, end).toString().getBytes("GBK").length;
            int replacedBytes = dest.subSequence(dstart, dend).toString().getBytes("GBK").length;
            // Bytes free once the replaced span is removed: a budget of 40, a 38-byte text and a
            // plain insert leave 2.
            int remaining = this.maxBytes - (destBytes - replacedBytes);
            if(remaining <= 0) {
                result = "";
            } else {
                if(remaining < sourceBytes) {
                    // keep the longest prefix of the input that still fits
                    for(int index = end - 1; index >= start; --index) {
                        if(source.subSequence(start, index).toString().getBytes("GBK").length <= remaining) {
                            return source.subSequence(start, index);
                        }
                    }
                    return "";
                }
                // Null means the source is accepted unchanged.
                result = null;
            }
        } catch (Exception e) {
        }
        return result;
    }
}

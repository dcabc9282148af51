/*
 * Receives a dialog's outcome: onPositive on confirm, onNegative on cancel.
 */
package com.obnolia.ibeacon.utils;

public interface DialogActionCallback {
    void onPositive();
    void onNegative();
}

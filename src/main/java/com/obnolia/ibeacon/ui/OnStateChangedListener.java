/*
 * Callback that receives one boolean saying whether something is now open.
 */
package com.obnolia.ibeacon.ui;

public abstract interface OnStateChangedListener {
    public abstract void onStateChanged(boolean isOpen);
}

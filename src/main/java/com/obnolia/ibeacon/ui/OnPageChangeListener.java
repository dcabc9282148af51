/*
 * Callback interface whose single method, onPageChanged, takes one int.
 */
package com.obnolia.ibeacon.ui;

public interface OnPageChangeListener{

    public abstract void onPageChanged(int i);
}

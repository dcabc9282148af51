/*
 * Callback interface whose single method, onSwitched, takes two int arguments.
 */
package com.obnolia.ibeacon.ui;

public interface OnSwitchListener{

    public abstract void onSwitched(int i, int j);
}

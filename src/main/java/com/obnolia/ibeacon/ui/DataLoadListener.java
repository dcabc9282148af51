/*
 * Callback with no arguments that CommonBindRunnable calls when the first load finishes.
 */
package com.obnolia.ibeacon.ui;

public interface DataLoadListener{

    public abstract void onLoadComplete();
}

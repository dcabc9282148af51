package com.obnolia.ibeacon.ui;

import android.support.v4.view.dp;

/**
 * Declares no members of its own; everything comes from its parent interface.
 */
public interface ScrollListenerCompat extends dp {

}

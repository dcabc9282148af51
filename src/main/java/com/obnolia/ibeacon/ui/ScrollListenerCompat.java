/*
 * Adds no methods to ViewPager's page change listener; it only names it locally.
 */
package com.obnolia.ibeacon.ui;

import android.support.v4.view.ViewPager;

public interface ScrollListenerCompat extends ViewPager.OnPageChangeListener {

}

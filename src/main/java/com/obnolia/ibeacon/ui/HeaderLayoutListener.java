/*
 * Copies headerContent's height into the list's headerHeight on the first global layout, then
 * unregisters so later layouts leave the value alone.
 */
package com.obnolia.ibeacon.ui;

import android.view.ViewTreeObserver;

/**
 * Reads the refresh header's height once it is laid out, then stops listening.
 */
final class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final XListView list;

    HeaderLayoutListener(XListView list) {
        this.list = list;
    }

    @Override
    public final void onGlobalLayout() {
        this.list.headerHeight = this.list.headerContent.getHeight();
        this.list.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}

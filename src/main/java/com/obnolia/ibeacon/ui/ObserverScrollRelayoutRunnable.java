/*
 * When run, asks each direct child of the owner to lay itself out again; an owner with no children
 * does nothing.
 */
package com.obnolia.ibeacon.ui;

final class ObserverScrollRelayoutRunnable implements Runnable {
    final ObserverScrollView owner;

    ObserverScrollRelayoutRunnable(ObserverScrollView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        int childCount = this.owner.getChildCount();

        for(int index = 0; index < childCount; ++index) {
            this.owner.getChildAt(index).requestLayout();
        }

    }
}

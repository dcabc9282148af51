/*
 * Toggles the soft keyboard through the owner's input manager, with no show flags and
 * HIDE_NOT_ALWAYS as the hide flag.
 */
package com.obnolia.ibeacon.ui;

final class NewEditShowKeyboardRunnable implements Runnable {
    final NewEditView owner;

    NewEditShowKeyboardRunnable(NewEditView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.inputMethodManager.toggleSoftInput(0, 2);
    }
}

/*
 * Callback pair notified when something opens and when it closes.
 */
package com.obnolia.ibeacon.ui;

public interface TwoActionListener {

	public abstract void onOpen();

	public abstract void onClose();
}

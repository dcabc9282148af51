/*
 * Callbacks that FlashScheduler and FlashTask use to gate, trigger and reset an item's flashing.
 */
package com.obnolia.ibeacon.listeners;

public interface Flashable {
	
	boolean isLoaded();
	
	boolean isFlashable();
	
	void flash();
	
	void setFlashing(boolean flashing);
}

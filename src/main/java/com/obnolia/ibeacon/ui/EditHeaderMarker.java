package com.obnolia.ibeacon.ui;

/**
 * Marker interface; declares no members.
 */
public interface EditHeaderMarker {
	
}

/*
 * A single query for whether an implementer reports itself ready.
 */
package com.obnolia.ibeacon.listeners;

public interface Readiness {
	
	boolean isReady();
}

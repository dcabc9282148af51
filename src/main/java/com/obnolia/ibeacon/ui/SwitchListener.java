package com.obnolia.ibeacon.ui;

/**
 * Declares no methods; fields of this type are only checked for null.
 */
public interface SwitchListener{
}

/*
 * Declares no methods; its one shown use is the helper field of TestSwitchViewCommon.
 */
package com.obnolia.ibeacon.ui;

public interface SwitchListener2 {
}

package com.obnolia.ibeacon.ui;

/**
 * Single-method interface reporting whether the implementer is enabled.
 */
interface EnabledCheck {

     boolean isEnabled() ;

}

package com.obnolia.ibeacon.ui;

/**
 * Single-method interface reporting whether the implementer (a list) is scrolled to its top.
 */
interface EnabledCheck {

     boolean isAtTop() ;

}

/*
 * Implements interface i of the sliding-menu library for MyBeaconActivity; a() asks the
 * UserInfoFragment to refresh its login state.
 */
package com.obnolia.ibeacon.activities;

import com.obnolia.ibeacon.menu.UserInfoFragment;

final class SideMenuListener
    implements com.jeremyfeinstein.slidingmenu.lib.i
{

    SideMenuListener(MyBeaconActivity mybeaconactivity, UserInfoFragment userinfofragment)
    {
    	activity=mybeaconactivity;
    	menu=userinfofragment;
    }

    @Override
    public final void a()
    {
        menu.refreshLoginState();
    }
    	final MyBeaconActivity activity;
    final UserInfoFragment menu;
}

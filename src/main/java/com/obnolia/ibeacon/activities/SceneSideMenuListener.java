/*
 * Implements interface i of the sliding-menu library for MySceneActivity; its a() makes the
 * UserInfoFragment refresh its login state.
 */
package com.obnolia.ibeacon.activities;

import com.obnolia.ibeacon.menu.UserInfoFragment;

final class SceneSideMenuListener
    implements com.jeremyfeinstein.slidingmenu.lib.i
{

    SceneSideMenuListener(MySceneActivity myscene1, UserInfoFragment userinfofragment)
    {
        activity=myscene1;
        menu=userinfofragment;
    }

    @Override
    public final void a()
    {
        menu.refreshLoginState();
    }
    	final MySceneActivity activity;
    	final UserInfoFragment menu;
    
}

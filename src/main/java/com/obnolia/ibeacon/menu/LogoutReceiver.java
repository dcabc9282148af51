/*
 * Receives the register, login and logout success broadcasts that UserInfoFragment registers for
 * in onAttach. A register or login success switches the fragment to its logged-in view. A logout
 * success switches it to the logged-out view and resets the app-wide login flag, session id and
 * user id.
 */
package com.obnolia.ibeacon.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obnolia.ibeacon.UILApplication;

final class LogoutReceiver extends BroadcastReceiver {
    final UserInfoFragment owner;

    LogoutReceiver(UserInfoFragment userInfoFragment) {
        this.owner = userInfoFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i(UserInfoFragment.TAG, "statusChange action:" + action);
        if (action.equals("com.obnolia.ibeacon.register.succ") ||
                action.equals("com.obnolia.ibeacon.login.succ")) {
            owner.showLoggedIn();
        } else if (action.equals("com.obnolia.ibeacon.loginout.succ")) {
            owner.showLoggedOut();
            //恢复登录状态默认值为false
            UILApplication.isLoggedIn = false;
            UILApplication.sessionId = "";
            UILApplication.userId = "";
        }
    }
}

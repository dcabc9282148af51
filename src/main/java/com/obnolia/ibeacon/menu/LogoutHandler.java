/*
 * Handles the logout reply, which arrives as a message with what 1 and the response text as obj. A
 * code of "0" clears the login flags, turns off autologin, and broadcasts the logout action that
 * LogoutReceiver turns into the logged-out view. It then closes the host unless the host is a
 * SceneActivityNew. Any other code shows a failure dialog and makes the login button clickable
 * again. Other message codes and responses that cannot be parsed are ignored.
 */
package com.obnolia.ibeacon.menu;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.activities.SceneActivityNew;
import com.obnolia.ibeacon.utils.PrefsUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

final class LogoutHandler extends Handler {
    final UserInfoFragment owner;

    LogoutHandler(UserInfoFragment userInfoFragment) {
        this.owner = userInfoFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            String responseStr = (String) msg.obj;
            try {
                JSONTokener jsonTP = new JSONTokener(responseStr);
                JSONObject obj = (JSONObject) jsonTP.nextValue();
                String code = obj.getString("code");
                String message = obj.getString("msg");
                Log.i(UserInfoFragment.TAG, "RegisterToServer code:" + code +
                        " -- msg:" + message);
                if (code.equals("0")) {
                    Log.i(UserInfoFragment.TAG, "注销成功");
                    // Both the fragment's flag and the app-wide login flag are cleared here;
                    // LogoutReceiver later also clears sessionId and userId.
                    owner.loggedIn = false;
                    UILApplication.isLoggedIn = false;
                    //保存为非自动登录模式
                    PrefsUtils.putBoolean(owner.getActivity(), "autologin", false);
                    //广播注销状态
                    Intent intent = new Intent("com.obnolia.ibeacon.loginout.succ");
                    owner.getActivity().sendBroadcast(intent);
                    // A SceneActivityNew host stays open and updates only through the broadcast;
                    // any other host is finished.
                    if (!(owner.getActivity() instanceof SceneActivityNew)) {
                        owner.getActivity().finish();
                    }
                } else {
                    UserInfoFragment fragment = this.owner;
                    AlertDialog builder = new AlertDialog.Builder(fragment.getActivity()).create();
                    builder.setCanceledOnTouchOutside(false);
                    // show() runs before the window is sized and given content, so the layout set
                    // below is not replaced by the dialog's own layout when the dialog is created.
                    builder.show();
                    Display d = builder.getWindow().getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams lp = builder.getWindow().getAttributes();
                    // The dialog takes 85% of the display width; a 1000 px display, for example,
                    // gives 850 px.
                    lp.width = (int) ((double) d.getWidth() * 0.85D);
                    builder.getWindow().setAttributes(lp);
                    Window window = builder.getWindow();
                    View dialogView = View.inflate(fragment.getActivity(),
                            R.layout
                                    .logout_dialog, null);
                    window.setContentView(dialogView);
                    TextView btnCancel = (TextView) dialogView.findViewById(R.id.btn_cancel);
                    // The failure text goes into the cancel-labelled view; only btn_ok gets a
                    // listener, and that listener closes the dialog.
                    btnCancel.setText("注销失败");
                    TextView btnOK = (TextView) dialogView.findViewById(R.id.btn_ok);
                    btnOK.setOnClickListener(new DialogCancelListener(fragment, builder));
                    this.owner.loginButton.setClickable(true);
                }
            } catch (JSONException | ClassCastException ex) {
            }
        }
    }
}

/*
 * Routes clicks on the personal centre screen by view id. The menu button finishes the screen, and
 * the nickname, phone and password rows open their editors. The account row opens the profile
 * image screen unless the user signed in through third-party auth. Logout opens a confirmation
 * dialog wired to the cancel and confirm listeners. Other ids do nothing.
 */
package com.obnolia.ibeacon.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import com.obnolia.ibeacon.R;

final class PersonalCenterClickListener implements android.view.View.OnClickListener {
  PersonalCenterClickListener(PersonalCenter personalcenter) {
    center = personalcenter;
  }

  public final void onClick(View view) {
    Intent intent;
    switch (view.getId()) {
      default:
        break;

      case com.obnolia.ibeacon.R.id.left_menu: 
        center.finish();
        break;

      case com.obnolia.ibeacon.R.id.nickLayout: 
        intent = new Intent(center, UpdateNickActivity.class);
        center.startActivity(intent);
        break;

      case com.obnolia.ibeacon.R.id.phoneLayout: 
        intent = new Intent(center, ModifiedPhoneNumber.class);
        center.startActivity(intent);
        break;

      case com.obnolia.ibeacon.R.id.passwordLayout: 
        intent = new Intent(center, ChangePwdActivity.class);
        // With a password set, the change screen opens directly; without one, it is started for a
        // result under PersonalCenter.passwordRequestCode with hasPwd false.
        if (center.hasPassword) {
          center.startActivity(intent);
        } else {
          intent.putExtra("hasPwd", center.hasPassword);
          center.startActivityForResult(intent, PersonalCenter.passwordRequestCode);
        }
        break;

      case com.obnolia.ibeacon.R.id.accountLayout: 
        // A true isThirdAuth preference skips the image screen; otherwise it starts for a result
        // with request code 10 and isShare false.
        boolean flag = com.obnolia.ibeacon.utils.PrefsUtils.getBoolean(center.getApplicationContext(), "isThirdAuth");
        if (!flag) {
          Log.i("PersonalCenter", "onClick 1");
          intent = new Intent(center, ChangeMyselfImageActivity.class);
          intent.putExtra("isShare", false);
          center.startActivityForResult(intent, 10);
          Log.i("PersonalCenter", "onClick 2");
        }
        break;

      case com.obnolia.ibeacon.R.id.logout: {
        AlertDialog dialog = new AlertDialog.Builder(center).create();
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown, then widened to 85 percent of the display width, for example 720
        // pixels giving 612, and only then given the custom layout.
        dialog.show();
        Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams layoutparams = dialog.getWindow().getAttributes();
        layoutparams.width = (int) (display.getWidth() * 0.85);
        dialog.getWindow().setAttributes(layoutparams);
        Window window = dialog.getWindow();
        View dialogView = View.inflate(center, R.layout.alert_dialog_waring, null);
        window.setContentView(dialogView);
        TextView textview = (TextView) dialogView.findViewById(R.id.alert_dialog_content);
        ((TextView) dialogView.findViewById(R.id.tv_confirm)).setText("\u6CE8\u9500");
        textview.setText("\u786E\u5B9A\u8981\u6CE8\u9500\u5417?");
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new LogoutCancelClickListener(center, dialog));
        dialogView.findViewById(R.id.tv_confirm).setOnClickListener(new LogoutConfirmClickListener(center, dialog));
        break;
      }
    }
  }

  final PersonalCenter center;
}

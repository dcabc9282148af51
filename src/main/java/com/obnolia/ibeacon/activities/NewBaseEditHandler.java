/*
 * Handles result messages for the edit activity on the main thread. Code 1 ends the edit session
 * and hides the overlay. It then either returns to the scene list and clears the session, or opens
 * the share screen with the preview and beacon details. Code 14 opens the publish screen and
 * resets the published flag. Codes 2, 3 and 4 end the session and may show an error dialog. Other
 * codes are ignored.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obnolia.ibeacon.UILApplication;

final class NewBaseEditHandler extends Handler {
  NewBaseEditHandler(NewBaseEditActivity2 newBaseEditActivity) {
    activity = newBaseEditActivity;
  }

  public final void handleMessage(Message message) {
    // For codes 1 and 14, an arg1 of 16 adds fromCoupon to the intent.
    if (message.what == 1) {
       if (activity.editSession != null) {
         activity.editSession.finish();
       }
       activity.overlayView.setVisibility(View.GONE);
       if (activity.previewView != null)
         activity.previewView.setVisibility(View.VISIBLE);
       // When the activity was editing, it opens MySceneActivity, clears the global session and
       // finishes itself instead of showing the share screen.
       if (activity.wasEditing) {
         Intent intent = new Intent(activity, MySceneActivity.class);
         activity.startActivity(intent);
         UILApplication.clearSession();
         activity.finish();
       } else {
         // isSaved is set before the share screen opens, and the activity stays open underneath
         // it.
         activity.isSaved = true;
         Intent intent = new Intent();
         intent.setClass(activity, ShareActivity.class);
         intent.putExtra("preViewUrl", activity.previewUrl);
         intent.putExtra("snapPath", activity.snapPath);
         intent.putExtra("userAppId", activity.userAppId);
         intent.putExtra("alias", activity.alias);
         intent.putExtra("shakeTitle", activity.shakeTitle);
         intent.putExtra("hasData", true);
         if (message.arg1 == 16)
           intent.putExtra("fromCoupon", true);
         intent.putExtra("beaconId", activity.beaconId);
         intent.putExtra("uuid", activity.uuid);
         intent.putExtra("major", activity.major);
         intent.putExtra("minor", activity.minor);
         activity.startActivity(intent);
      }
    } else if (message.what != 3 && message.what != 2 && message.what != 4) {
       if (message.what == 14) {
          Intent intent = new Intent(activity.getApplicationContext(), com.obnolia.ibeacon.activities.PublishActivity.class);
          intent.putExtra("hasData", true);
          if (message.arg1 == 16)
            intent.putExtra("fromCoupon", true);
          intent.putExtra("userAppId", activity.userAppId);
          intent.putExtra("beaconId", activity.beaconId);
          intent.putExtra("uuid", activity.uuid);
          intent.putExtra("major", activity.major);
          intent.putExtra("minor", activity.minor);
          activity.startActivity(intent);
          activity.published = false;
       }
    } else {
       if (activity.editSession != null)
         activity.editSession.finish();
       activity.overlayView.setVisibility(View.GONE);
       // Message text is matched by substring in order: any timeout first, then
       // UnknownHostException, then any other Exception, each mapped to a fixed message; other
       // text is shown unchanged. For example, "SocketTimeoutException" contains "Timeout", so the
       // timeout message wins even though it also contains "Exception".
       if (message.obj != null && message.obj.toString().length() > 0) {
          String s = message.obj.toString();
          if (s.contains("timeout") || s.contains("Timeout")) {
            s = "\u8FDE\u63A5\u8D85\u65F6";
          } else if (s.contains("UnknownHostException")) {
            s = "\u8FDE\u63A5\u670D\u52A1\u5668\u9519\u8BEF";
          } else if (s.contains("Exception")) {
            s = "\u8FDE\u63A5\u670D\u52A1\u5668\u5F02\u5E38";
          } else {
            s = message.obj.toString();
          }
          com.obnolia.ibeacon.utils.UiUtils.showMessageDialog(activity, s);
       } else if (com.obnolia.ibeacon.utils.NetworkUtils.getNetworkType(activity.getApplicationContext()) == 0) {
         com.obnolia.ibeacon.utils.UiUtils.showMessageDialog(activity, "\u672A\u8FDE\u63A5\u7F51\u7EDC");
       } else if (message.what == 3) {
          if (message.arg1 == 2)
            com.obnolia.ibeacon.utils.UiUtils.showMessageDialog(activity, "\u8FDE\u63A5\u670D\u52A1\u5668\u9519\u8BEF");
          else if (message.arg1 == 1)
            com.obnolia.ibeacon.utils.UiUtils.showMessageDialog(activity, "\u8FDE\u63A5\u8D85\u65F6");
          else
            com.obnolia.ibeacon.utils.UiUtils.showMessageDialog(activity, "\u8FDE\u63A5\u670D\u52A1\u5668\u9519\u8BEF");
       }
    }
  }

  final NewBaseEditActivity2 activity;
}

/*
 * Handler that passes each message to the static BaseActivity.handleMessage. It holds the activity
 * only through a WeakReference, so messages that arrive after the activity has been collected are
 * dropped.
 */
package com.obnolia.ibeacon.activities;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class BaseActivityHandler extends Handler {
   private WeakReference<BaseActivity> activityRef;

   public BaseActivityHandler(BaseActivity activity) {
      this.activityRef = new WeakReference<>(activity);
   }

   @Override
   public final void handleMessage(Message msg) {
      if(this.activityRef.get() != null) {
         BaseActivity.handleMessage(this.activityRef.get(), msg);
      }

   }
}

/*
 * Click handler that finishes the UserListActivity it was built with.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class UserListBackListener implements View.OnClickListener {
   final UserListActivity activity;

   UserListBackListener(UserListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      this.activity.finish();
   }
}

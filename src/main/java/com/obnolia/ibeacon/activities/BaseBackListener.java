/*
 * Click handler that simply finishes the BaseActivity it was built with.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class BaseBackListener implements View.OnClickListener {
   final BaseActivity activity;

   BaseBackListener(BaseActivity baseActivity) {
      this.activity = baseActivity;
   }

   @Override
   public final void onClick(View v) {
      this.activity.finish();
   }
}

/*
 * Dialog callback for BaseEditActivity2: positive sets wasEditing before calling onEditClosed, so
 * the flag is already set when onEditClosed runs; negative finishes the activity.
 */
package com.obnolia.ibeacon.activities;

import com.obnolia.ibeacon.utils.DialogActionCallback;

final class BaseEditCallback implements DialogActionCallback {
   final BaseEditActivity2 activity;

   BaseEditCallback(BaseEditActivity2 baseEditActivity2) {
      this.activity = baseEditActivity2;
   }

   @Override
   public final void onPositive() {
      this.activity.wasEditing = true;
      this.activity.onEditClosed();
   }

   @Override
   public final void onNegative() {
      this.activity.finish();
   }
}

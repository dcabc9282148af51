/*
 * Click handler that closes the AttentionTemplate05 screen by calling its finishCurrentActivity
 * with a null argument.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class AttentionTemplate05CloseListener implements View.OnClickListener {
   final AttentionTemplate05 template;

   AttentionTemplate05CloseListener(AttentionTemplate05 attentionTemplate05) {
      this.template = attentionTemplate05;
   }

   @Override
   public final void onClick(View v) {
      this.template.finishCurrentActivity(null);
   }
}

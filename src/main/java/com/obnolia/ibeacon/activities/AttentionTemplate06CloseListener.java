/*
 * Click handler that closes the AttentionTemplate06 screen through finishCurrentActivity with a
 * null argument.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;

final class AttentionTemplate06CloseListener implements View.OnClickListener {
   final AttentionTemplate06 template;

   AttentionTemplate06CloseListener(AttentionTemplate06 attentionTemplate06) {
      this.template = attentionTemplate06;
   }

   @Override
   public final void onClick(View v) {
      this.template.finishCurrentActivity(null);
   }
}

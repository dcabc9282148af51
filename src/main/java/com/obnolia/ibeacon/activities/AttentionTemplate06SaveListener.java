package com.obnolia.ibeacon.activities;

import android.view.View;

final class AttentionTemplate06SaveListener implements View.OnClickListener {
   final AttentionTemplate06 template;

   AttentionTemplate06SaveListener(AttentionTemplate06 attentionTemplate06) {
      this.template = attentionTemplate06;
   }

   @Override
   public final void onClick(View v) {
      // Edits are closed only for a new scene or when all data is set; otherwise the tap is
      // ignored.
      if(this.template.dataSaved || this.template.isAllDataSet()) {
         this.template.onEditClosed();
      }

   }
}
